/*
 * Runnable that does one of two jobs chosen by the constructor used. Kind 0 downloads a URL
 * through a StreamPrefetcher and hands the body to prefetch; any other kind opens a media-metrics
 * playback session, optionally registers it with a player and stores its log session id in a
 * shared wrapper.
 */
package app.library;

import android.content.Context;
import android.media.metrics.LogSessionId;
import android.media.metrics.MediaMetricsManager;

import kotlin.jvm.internal.Intrinsics;

public final class PlaybackMetricsTask implements Runnable {
    /**
     * 0 from the prefetch constructor, 1 from the metrics constructor; run treats every value
     * other than 0 as the metrics job.
     */
    public final int kind;
    public final Object action;
    public final boolean dbPagingSource;
    /**
     * paging, playWhenReady, action and dbPagingSource hold the prefetcher, url, name and flag for
     * kind 0, and the context, player, session wrapper and addListener flag for kind 1.
     */
    public final Object paging;
    public final Object playWhenReady;

    public PlaybackMetricsTask(StreamPrefetcher streamPrefetcher, String url, String name, boolean flag) {
        this.kind = 0;
        this.paging = streamPrefetcher;
        this.playWhenReady = url;
        this.action = name;
        this.dbPagingSource = flag;
    }

    public PlaybackMetricsTask(Context context, boolean addListener, e0.D_2 mediaPlayer, f0.l_2 sessionWrapper) {
        this.kind = 1;
        this.paging = context;
        this.dbPagingSource = addListener;
        this.playWhenReady = mediaPlayer;
        this.action = sessionWrapper;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                StreamPrefetcher streamPrefetcher = (StreamPrefetcher) this.paging;
                String url = (String) this.playWhenReady;
                String name = (String) this.action;
                boolean flag = this.dbPagingSource;
                Intrinsics.checkNotNullParameter(streamPrefetcher, "this$0");
                Intrinsics.checkNotNullParameter(url, "$url");
                Intrinsics.checkNotNullParameter(name, "$name");
                String body = streamPrefetcher.download(url);
                // A null body, or a prefetcher whose running flag turned false during the blocking
                // download, skips prefetching.
                if (body != null && streamPrefetcher.running) {
                    streamPrefetcher.prefetch(name, url, body, flag);
                }
                return;
            }
            default: {
                f0.k_2 metricsSession;
                Context context = (Context) this.paging;
                boolean addListener = this.dbPagingSource;
                e0.D_2 mediaPlayer = (e0.D_2) this.playWhenReady;
                f0.l_2 sessionWrapper = (f0.l_2) this.action;
                MediaMetricsManager metricsManager = (MediaMetricsManager) context.getSystemService("media_metrics");
                // getSystemService can return null when the service is absent, and the task then
                // only logs and returns without touching the player or wrapper.
                if (metricsManager == null) {
                    metricsSession = null;
                } else {
                    metricsSession = new f0.k_2(context, metricsManager.createPlaybackSession());
                }
                if (metricsSession == null) {
                    a0.a_2.D("ExoPlayerImpl", "MediaMetricsService unavailable.");
                    return;
                }
                if (addListener) {
                    mediaPlayer.s.k.a(metricsSession);
                }
                LogSessionId sessionId = metricsSession.d.getSessionId();
                // The wrapper stays locked while its stored id is checked against
                // LOG_SESSION_ID_NONE and then replaced, so the check and the write cannot
                // interleave with other code synchronizing on the same wrapper.
                synchronized (sessionWrapper) {
                    A.g_2 wrappedObject = sessionWrapper.b;
                    wrappedObject.getClass();
                    a0.a_2.k(((LogSessionId) wrappedObject.g).equals(LogSessionId.LOG_SESSION_ID_NONE));
                    wrappedObject.g = sessionId;
                }
                return;
            }
        }
    }
}
