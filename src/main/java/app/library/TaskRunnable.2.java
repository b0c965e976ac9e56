/*
 * Runs one of three unrelated jobs, chosen by mode, and reads the four Object fields differently
 * in each. Mode 0 fills MainActivity's player title and subtitle from a now/next result and
 * schedules the next refresh. Mode 1 loads the account summary over HTTP and hands the text to the
 * UI thread. Any other mode flushes and releases an AudioTrack, then updates a shared counter in
 * g0.H_2.
 */
package app.library;

import android.app.Activity;
import android.app.Dialog;
import android.media.AudioTrack;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import com.example.testapp.MainActivity;
import com.example.testapp.R;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TaskRunnable implements Runnable {
    /**
     * Mode 0 expects MainActivity, NowNextResult, tvg id and channel name. Mode 1 expects
     * Activity, Dialog, token and the info TextView. Other modes expect AudioTrack, g0.q_2,
     * Handler and g0.n_2. A mismatch fails with ClassCastException in run.
     */
    public final int mode;
    public final Object context;
    public final Object state;
    public final Object key;
    public final Object label;

    public TaskRunnable(Object obj, Object obj2, Object obj3, Object obj4, int mode) {
        this.mode = mode;
        this.context = obj;
        this.state = obj2;
        this.key = obj3;
        this.label = obj4;
    }

    @Override
    public final void run() {
        String str = null;
        switch (this.mode) {
            case 0: {
                int i = MainActivity.DEFAULT_MODE;
                final MainActivity mainActivity = (MainActivity) this.context;
                Y1.g_2.e(mainActivity, "this$0");
                final NowNextResult nowNextResult = (NowNextResult) this.state;
                Y1.g_2.e(nowNextResult, "$r");
                Y1.g_2.e((String) this.key, "$tvgId");
                String channelName = (String) this.label;
                Y1.g_2.e(channelName, "$channelName");
                // Nothing is updated once the activity is finishing, so a late result never
                // touches its views.
                if (!mainActivity.isFinishing()) {
                    Programme current = nowNextResult.current;
                    Programme programme = nowNextResult.next;
                    // With no current programme, the title falls back to the channel name. The
                    // subtitle shows the next programme's start and title, or the channel name
                    // with the live label when there is no next programme.
                    if (current == null) {
                        Log.d("MainActivity", "No current program for tvg=".concat((String) this.key));
                        TextView textView = mainActivity.playerTitle;
                        if (textView != null) {
                            textView.setText(channelName);
                            if (programme != null) {
                                p2.t_2 formatter = TimeFormatter.formatter;
                                str = Y.c_2.S(R.string.player_next_prefix, TimeFormatter.formatTime(programme.startMs), programme.title);
                            } else {
                                str = channelName + "  •  " + Y.c_2.S(R.string.player_live);
                            }
                            mainActivity.setPlayerSubtitle(str);
                            return;
                        }
                        // Reached only when playerTitle is null; the method then ends by throwing
                        // instead of updating a view.
                        Y1.g_2.h("playerTitle");
                        throw null;
                    }
                    TextView textView2 = mainActivity.playerTitle;
                    if (textView2 != null) {
                        textView2.setText(current.title);
                        p2.t_2 formatter2 = TimeFormatter.formatter;
                        StringBuilder sb2 = new StringBuilder();
                        String startTime = TimeFormatter.formatTime(current.startMs);
                        long end = current.endMs;
                        sb2.append(startTime);
                        sb2.append("\u2013");
                        sb2.append(TimeFormatter.formatTime(end));
                        // The subtitle parts are the channel name, the start–end range and the
                        // next-programme text, which is null when there is no next programme.
                        // M1.h.u0 joins them with the bullet separator.
                        mainActivity.setPlayerSubtitle(M1.h.u0(M1.g_2.r0(new String[]{channelName, sb2.toString(),
                                programme != null ? Y.c_2.S(R.string.player_next_prefix, TimeFormatter.formatTime(programme.startMs), programme.title) : null}), "  •  ", null, null, null, 62));
                        ActionRunnable runnable = mainActivity.pendingRunnable;
                        Handler handler = mainActivity.mainHandler;
                        // Any earlier refresh is removed first, so only one refresh is pending per
                        // activity even when results arrive repeatedly.
                        if (runnable != null) {
                            handler.removeCallbacks(runnable);
                        }
                        final String tvgId = (String) this.key;
                        mainActivity.pendingRunnable = new ActionRunnable(mainActivity, 8, tvgId);
                        // Refresh shortly after the current programme ends, at least 30 s from now
                        long delay = 30000L;
                        // Example: a programme ending two minutes from now gives 120000 + 5000 =
                        // 125000 ms. One already over gets the 30 s floor plus 5000, i.e. 35000
                        // ms.
                        handler.postDelayed(mainActivity.pendingRunnable, Y.c_2.k(end - System.currentTimeMillis(), delay) + 5000L);
                        return;
                    }
                    Y1.g_2.h("playerTitle");
                    throw null;
                }
                return;
            }
            case 1: {
                final Activity activity = (Activity) this.context;
                Y1.g_2.e(activity, "$activity");
                final Dialog dialog = (Dialog) this.state;
                Y1.g_2.e(dialog, "$dialog");
                final TextView info = (TextView) this.label;
                Y1.g_2.e(info, "$info");
                String token = (String) this.key;
                try {
                    p2.t_2 client = MovieApi.client;
                    Y1.g_2.e(token, "token");
                    JSONObject me = new JSONObject(MovieApi.httpGet(token, "/api/android/me"));
                    JSONObject user = me.optJSONObject("user");
                    // str is still null here, so a missing user object gives a null name and
                    // email, which the checks below turn into empty strings.
                    String name = user != null ? user.optString("name") : str;
                    if (name == null) {
                        name = "";
                    }
                    String email = user != null ? user.optString("email") : str;
                    if (email == null) {
                        email = "";
                    }
                    JSONArray packages = me.optJSONArray("packages");
                    int length = packages != null ? packages.length() : 0;
                    StringBuilder sb3 = new StringBuilder();
                    // A blank name is left out entirely, while a blank email shows a dash so that
                    // line is never empty. A missing packages array counts as 0.
                    if (!g2.h.q0(name)) {
                        sb3.append(name);
                        sb3.append('\n');
                    }
                    sb3.append(g2.h.q0(email) ? "—" : email);
                    sb3.append("\n\n");
                    sb3.append(Y.c_2.S(R.string.account_packages_count, Integer.valueOf(length)));
                    sb3.append("\n");
                    sb3.append(Y.c_2.S(R.string.account_app_version, "1.5.8"));
                    str = sb3.toString();
                    Y1.g_2.d(str, "toString(...)");
                } catch (Exception e) {
                    str = Y.c_2.S(R.string.account_error) + "\n" + Y.c_2.S(R.string.account_app_version, "1.5.8");
                }
                // The text is built on the calling thread, and only the view update moves to the
                // UI thread through DispatchRunnable mode 2.
                activity.runOnUiThread(new DispatchRunnable(dialog, info, str, 2));
                return;
            }
            default: {
                AudioTrack audioTrack = (AudioTrack) this.context;
                g0.q_2 hideRunnable = (g0.q_2) this.state;
                Handler handler2 = (Handler) this.key;
                final g0.n_2 config = (g0.n_2) this.label;
                // The return inside try still runs the finally block, so the follow-up and the
                // counter update happen even if flush or release throws.
                try {
                    audioTrack.flush();
                    audioTrack.release();
                    return;
                } finally {
                    // The follow-up is posted only when a g0.q_2 was supplied and the handler's
                    // looper thread is still alive.
                    if (hideRunnable != null && handler2.getLooper().getThread().isAlive()) {
                        handler2.post(new ActionRunnable(hideRunnable, 27, config));
                    }
                    // The decrement runs under the g0.H_2.p0 lock. Whichever call brings it to
                    // zero calls shutdown on g0.H_2.q0 and leaves that field null.
                    synchronized (g0.H_2.p0) {
                        int remaining = g0.H_2.r0 - 1;
                        g0.H_2.r0 = remaining;
                        if (remaining == 0) {
                            g0.H_2.q0.shutdown();
                            g0.H_2.q0 = null;
                        }
                    }
                }
            }
        }
    }

    /**
     * Mode 1 constructor. Its argument order (token, activity, dialog, info) differs from the
     * general constructor's order.
     */
    public TaskRunnable(String token, Activity activity, Dialog dialog, TextView info) {
        this.mode = 1;
        this.key = token;
        this.context = activity;
        this.state = dialog;
        this.label = info;
    }
}
