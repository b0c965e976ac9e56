/*
 * Runs one of three jobs, chosen by the mode given at construction, and casts the four untyped
 * fields to whatever that mode needs. Mode 0 fills a MainActivity's player title and meta line
 * from a now/next EPG result, then replaces any pending EPG refresh with a new one. Mode 1
 * requests the account data through ApiClient, builds an info text and passes it to a UiTask on
 * the activity's UI thread. Every other mode flushes and releases an AudioTrack, may post a
 * listener event, and decrements a shared release counter under a lock.
 */
package app.library;

import android.app.Activity;
import android.app.Dialog;
import android.media.AudioTrack;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import com.example.testapp.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BackgroundTask implements Runnable {
    /**
     * Selects the branch in run: 0 and 1 have their own cases, and every other value falls through
     * to the AudioTrack release.
     */
    public final int mode;
    /**
     * The meaning of these slots depends on mode. In mode 0 they hold the activity, the now/next
     * result, the tvg id and the channel name. In mode 1 they hold the activity, the dialog, the
     * token and the info view. Otherwise they hold the AudioTrack, a listener that may be null,
     * its Handler and an event payload.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public BackgroundTask(Object first, Object second, Object third, Object fourth, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                {
                    int defaultIndex = MainActivity.DEFAULT_INDEX;
                    MainActivity activity = (MainActivity) this.first;
                    X1.g_2.e(activity, "this$0");
                    NowNextResult result = (NowNextResult) this.second;
                    X1.g_2.e(result, "$r");
                    String tvgId = (String) this.third;
                    X1.g_2.e(tvgId, "$tvgId");
                    String channelName = (String) this.fourth;
                    X1.g_2.e(channelName, "$channelName");
                    // Nothing is written once the activity is finishing, so a late result leaves
                    // the views and epgHandler untouched and no refresh is scheduled.
                    if (!activity.isFinishing()) {
                        EpgProgram current = result.current;
                        EpgProgram nextProgram = result.next;
                        // With no current programme, the title falls back to the channel name. The
                        // meta line then shows the next programme's start and title, or, if there
                        // is none, the channel name with a fixed string.
                        if (current == null) {
                            Log.d("MainActivity", "No current program for tvg=" + tvgId);
                            TextView titleView = activity.playerTitle;
                            // playerTitle must be set before this runs; if it is null the run ends
                            // by throwing here instead of skipping the update.
                            if (titleView == null) {
                                X1.g_2.h("playerTitle");
                                throw null;
                            }

                            titleView.setText(channelName);
                            String meta;
                            if (nextProgram != null) {
                                l2.u_2 formatter = TimeLabels.formatter;
                                meta = t2.d.N(2131755197, new Object[]{TimeLabels.formatTime(nextProgram.startMs), nextProgram.title});
                            } else {
                                meta = channelName + "  •  " + t2.d.N(2131755146, new Object[0]);
                            }

                            activity.setMeta(meta);
                        } else {
                            TextView titleView = activity.playerTitle;
                            if (titleView == null) {
                                X1.g_2.h("playerTitle");
                                throw null;
                            }

                            titleView.setText(current.title);
                            l2.u_2 formatter = TimeLabels.formatter;
                            String startStr = TimeLabels.formatTime(current.startMs);
                            long endMs = current.endMs;
                            String endStr = TimeLabels.formatTime(endMs);
                            String nextStr = nextProgram != null ? t2.d.N(2131755197, new Object[]{TimeLabels.formatTime(nextProgram.startMs), nextProgram.title}) : null;
                            // The array holds the channel name, an en-dash start–end range and the
                            // next label, which is null when there is no next programme.
                            activity.setMeta(M1.h.l0(M1.g_2.m0(new String[]{channelName, startStr + "\u2013" + endStr, nextStr}), "  •  ", null, null, null, 62));
                            EventRunnable refreshTask = activity.epgRefreshTask;
                            Handler handler = activity.epgHandler;
                            // The earlier refresh is removed first, so that only the newest one
                            // stays pending on epgHandler.
                            if (refreshTask != null) {
                                handler.removeCallbacks(refreshTask);
                            }

                            // Refresh the now/next info shortly after the current programme ends
                            activity.epgRefreshTask = new EventRunnable(activity, 4, tvgId);
                            // endMs minus the current time is negative if the programme has
                            // already ended; the 5000 ms is added whatever that part yields.
                            handler.postDelayed(activity.epgRefreshTask, 5000L + Y.c_2.i(endMs - System.currentTimeMillis(), 30000L));
                        }
                    }
                    return;
                }
            case 1:
                {
                    // The HTTP request runs on whatever thread runs this task; the dialog and info
                    // view are only touched later through runOnUiThread.
                    String token = (String) this.third;
                    Activity activity = (Activity) this.first;
                    X1.g_2.e(activity, "$activity");
                    Dialog dialog = (Dialog) this.second;
                    X1.g_2.e(dialog, "$dialog");
                    TextView info = (TextView) this.fourth;
                    X1.g_2.e(info, "$info");

                    String result;
                    try {
                        l2.u_2 client = ApiClient.httpClient;
                        X1.g_2.e(token, "token");
                        // The response is parsed as one JSON object with an optional "user" object
                        // and an optional "packages" array.
                        String response = ApiClient.get(token, "/api/android/me");
                        JSONObject root = new JSONObject(response);
                        JSONObject user = root.optJSONObject("user");
                        String name;
                        String email;
                        // A missing user object gives null here, and the null checks below turn
                        // that into an empty string, so later code never sees null.
                        if (user != null) {
                            name = user.optString("name");
                        } else {
                            name = null;
                        }

                        if (name == null) {
                            name = "";
                        }

                        if (user != null) {
                            email = user.optString("email");
                        } else {
                            email = null;
                        }

                        if (email == null) {
                            email = "";
                        }

                        // Only the array length is used; an absent array counts as zero packages.
                        JSONArray packages = root.optJSONArray("packages");
                        int packageCount;
                        if (packages != null) {
                            packageCount = packages.length();
                        } else {
                            packageCount = 0;
                        }

                        StringBuilder builder = new StringBuilder();
                        // The name line is optional. The email line is always written and shows a
                        // dash when the email is blank (StringsKt.isBlank).
                        if (!c2.h.o0(name)) {
                            builder.append(name).append('\n');
                        }

                        String emailLine;
                        if (c2.h.o0(email)) {
                            emailLine = "\u2014";
                        } else {
                            emailLine = email;
                        }

                        // Example: name "Ann", a blank email and three packages give "Ann", a dash
                        // line, a blank line, the package-count string formatted with 3, and then
                        // the version line.
                        String text = builder.append(emailLine).append("\n\n").append(t2.d.N(2131755038, new Object[]{packageCount})).append("\n").append(t2.d.N(2131755040, new Object[]{"1.0.0"})).toString();
                        X1.g_2.d(text, "toString(...)");
                        result = text;
                    } catch (Exception e) {
                        result = t2.d.N(2131755035, new Object[0]) + "\n" + t2.d.N(2131755040, new Object[]{"1.0.0"});
                    }

                    // This is the only point where mode 1 touches the UI.
                    activity.runOnUiThread(new UiTask(dialog, info, result));
                    return;
                }
            default:
                {
                    AudioTrack audioTrack = (AudioTrack) this.first;
                    g0.q_2 listener = (g0.q_2) this.second;
                    Handler handler = (Handler) this.third;
                    g0.n_2 config = (g0.n_2) this.fourth;
                    // flush and release sit inside try, so the listener post and the counter
                    // decrement in finally still run if either of them throws.
                    try {
                        audioTrack.flush();
                        audioTrack.release();
                    } finally {
                        // The event is posted only when a listener was given and the handler's
                        // looper thread is still alive, so no message is sent to a dead thread.
                        if (listener != null && handler.getLooper().getThread().isAlive()) {
                            handler.post(new EventRunnable(listener, 24, config));
                        }
                        // DefaultAudioSink's pendingReleaseCount (r0) is changed under
                        // releaseExecutorLock (p0). The user that brings it to zero shuts down
                        // releaseExecutor (q0) and clears the reference.
                        synchronized (g0.H_2.p0) {
                            if (--g0.H_2.r0 == 0) {
                                g0.H_2.q0.shutdown();
                                g0.H_2.q0 = null;
                            }
                        }
                    }
                    return;
                }
        }
    }

    /**
     * Fixes mode 1 and stores the token in third and the dialog in second, matching the casts that
     * case 1 performs.
     */
    public BackgroundTask(String token, Activity activity, Dialog dialog, TextView info) {
        mode = 1;
        this.third = token;
        this.first = activity;
        this.second = dialog;
        this.fourth = info;
    }
}
