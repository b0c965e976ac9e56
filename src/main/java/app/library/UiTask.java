/*
 * Packs one of several unrelated actions into a Runnable so it can be posted to a thread or
 * executor, with kind selecting which one run performs. The three Object fields change type per
 * kind and run casts them back, so whoever builds the task must store values of the types its kind
 * expects. Kind 0 fetches a schedule and posts an EpgResultTask to the activity's UI thread, kind
 * 1 updates a dialog's text, and the rest hand formats, timelines, errors or a surface sync to the
 * collaborators they hold.
 */
package app.library;

import android.app.Activity;
import android.app.Dialog;
import android.util.Pair;
import android.view.AttachedSurfaceControl;
import android.view.SurfaceView;
import android.widget.TextView;
import android.window.SurfaceSyncGroup;

import com.example.testapp.MainActivity;

import common.ResourceHelper;

import java.util.concurrent.ThreadPoolExecutor;

// Runnable that runs one of several captured tasks, selected by kind.
public final class UiTask implements Runnable {
    /**
     * Chooses the branch in run; values other than 0 to 7 take the default branch.
     */
    public final int kind;
    public final Object argument;
    public final Object extra;
    public final Object target;

    /**
     * Stores the id in target, the activity in extra and the name in argument, the same slots case
     * 0 reads them from.
     */
    public UiTask(String tvgId, MainActivity mainActivity, String channelName) {
        this.kind = 0;
        this.target = tvgId;
        this.extra = mainActivity;
        this.argument = channelName;
    }

    /**
     * Stores the dialog in argument, the view in extra and the text in target for case 1.
     */
    public UiTask(Dialog dialog, TextView textView, String text) {
        this.kind = 1;
        this.argument = dialog;
        this.extra = textView;
        this.target = text;
    }

    /**
     * Nothing checks that the three values have the types the given kind casts them to; a mismatch
     * fails with ClassCastException inside run.
     */
    public UiTask(Object target, Object argument, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Loads the programme guide, then hands the result back to the UI thread.
                String tvgId = (String) this.target;
                Activity activity = (MainActivity) this.extra;
                String channelName = (String) this.argument;
                // The load runs on whatever thread calls run; only the result is handed to the UI
                // thread.
                EpgSchedule schedule = EpgRepository.load(tvgId);
                activity.runOnUiThread(new EpgResultTask(activity, schedule, tvgId, channelName, 0));
                return;
            case 1:
                Dialog dialog = (Dialog) this.argument;
                TextView info = (TextView) this.extra;
                String text = (String) this.target;
                // Skips the update if the dialog was dismissed before this task ran.
                if (dialog.isShowing()) {
                    info.setText(text);
                }
                return;
            case 2:
                P.o_2 loader = (P.o_2) this.target;
                ResourceHelper resourceHelper = (ResourceHelper) this.argument;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.extra;
                // getClass() here only forces a NullPointerException on a null value; the same
                // calls below serve that purpose.
                loader.getClass();
                try {
                    P.g_2 config = Y.c_2.n(loader.f);
                    // Thrown into the catch below, so a missing provider is reported like any
                    // other failure.
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    P.t_2 metadataLoader = (P.t_2) ((P.k_2) config.b);
                    // The executor is stored while holding the lock object i.
                    synchronized (metadataLoader.i) {
                        metadataLoader.k = threadPoolExecutor;
                    }
                    ((P.k_2) config.b).a(new P.n_2(resourceHelper, threadPoolExecutor));
                    return;
                } catch (Throwable th) {
                    resourceHelper.onFailed(th);
                    threadPoolExecutor.shutdown();
                    return;
                }
            case 3:
                X.p_2 videoFormat = (X.p_2) this.argument;
                e0.h videoEvaluation = (e0.h) this.extra;
                androidx.media3.exoplayer.video.J_2 videoDispatcher = (androidx.media3.exoplayer.video.J_2) this.target;
                videoDispatcher.getClass();
                e0.D_2 videoPlayer = ((e0.A_2) videoDispatcher.b).f;
                videoPlayer.getClass();
                f0.f_2 videoCollector = videoPlayer.s;
                f0.a_2 videoEventTime = videoCollector.R();
                // Cases 3 and 7 reach the player's collector by the same path and differ only in
                // the event code and the last constructor argument.
                videoCollector.S(videoEventTime, 1017, new f0.c_2(videoEventTime, videoFormat, videoEvaluation, 15));
                return;
            case 4:
                e0.T_2 timelineListener = (e0.T_2) this.target;
                timelineListener.getClass();
                G1.Y_2 periods = ((G1.D_2) this.argument).h();
                f0.f_2 queueCollector = timelineListener.c;
                X.S_2 queuePlayer = queueCollector.l;
                queuePlayer.getClass();
                f0.e_2 queueTracker = queueCollector.i;
                queueTracker.getClass();
                queueTracker.c = G1.G_2.j(periods);
                // The first period and the extra period are stored only for a non-empty list, so
                // extra may be null when periods is empty.
                if (!periods.isEmpty()) {
                    queueTracker.f = (o0.B_2) periods.get(0);
                    o0.B_2 readingPeriod = (o0.B_2) this.extra;
                    readingPeriod.getClass();
                    queueTracker.g = readingPeriod;
                }
                // Computed only once, while e is still null.
                if (((o0.B_2) queueTracker.e) == null) {
                    queueTracker.e = f0.e_2.e(queuePlayer, (G1.G_2) queueTracker.c, (o0.B_2) queueTracker.f, (X.V_2) queueTracker.b);
                }
                queueTracker.k(((e0.D_2) queuePlayer).C());
                return;
            case 5:
                e0.b0_2 errorListener = (e0.b0_2) this.target;
                f0.f_2 errorCollector = errorListener.g.h;
                Pair pair = (Pair) this.argument;
                // A null first element throws a NullPointerException on unboxing.
                errorCollector.f(((Integer) pair.first).intValue(), (o0.B_2) pair.second, (Exception) this.extra);
                return;
            case 6:
                A.g_2 syncWrapper = (A.g_2) this.target;
                syncWrapper.getClass();
                AttachedSurfaceControl rootSurfaceControl = ((SurfaceView) this.argument).getRootSurfaceControl();
                // With no root surface control nothing runs, including the Runnable in extra.
                if (rootSurfaceControl != null) {
                    SurfaceSyncGroup syncGroup = f1.x_2.c();
                    syncWrapper.g = syncGroup;
                    a0.a_2.k(syncGroup.add(rootSurfaceControl, new f1.B_2()));
                    ((Runnable) this.extra).run();
                    f0.j_2.q(rootSurfaceControl, H.f0_2.e());
                    return;
                }
                return;
            case 7:
                g0.l_2 audioDispatcher = (g0.l_2) this.target;
                X.p_2 audioFormat = (X.p_2) this.argument;
                e0.h audioEvaluation = (e0.h) this.extra;
                audioDispatcher.getClass();
                e0.D_2 audioPlayer = ((e0.A_2) audioDispatcher.b).f;
                audioPlayer.getClass();
                f0.f_2 audioCollector = audioPlayer.s;
                f0.a_2 audioEventTime = audioCollector.R();
                audioCollector.S(audioEventTime, 1009, new f0.c_2(audioEventTime, audioFormat, audioEvaluation, 18));
                return;
            default:
                // Every kind not listed above ends here, so its target must be a DRM
                // EventDispatcher and its argument a DrmSessionEventListener.
                h0.m_2 drmDispatcher = (h0.m_2) this.target;
                h0.n_2 drmListener = (h0.n_2) this.argument;
                int windowIndex = drmDispatcher.a;
                o0.B_2 mediaPeriodId = drmDispatcher.b;
                drmListener.f(windowIndex, mediaPeriodId, (Exception) this.extra);
                return;
        }
    }
}
