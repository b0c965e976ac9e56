/*
 * Runs one of two unrelated jobs, chosen by mode, and reads the four Object fields differently
 * in each. Mode 0 fills MainActivity's player title and subtitle from a now/next result and
 * schedules the next refresh. Mode 1 loads the account summary over HTTP and hands the text to the
 * UI thread.
 */
package app.library;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import com.example.testapp.MainActivity;
import com.example.testapp.R;

import org.json.JSONArray;
import org.json.JSONObject;

import core.AppHolder;
import kotlin.ranges.RangesKt;
import core.DelayedRunnable;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DialogTextLoader implements Runnable {
    /**
     * Mode 0 expects MainActivity, NowNextResult, tvg id and channel name. Mode 1 expects
     * Activity, Dialog, token and the info TextView. A mismatch fails with ClassCastException in
     * run.
     */
    public final int mode;
    public final Object context;
    public final Object state;
    public final Object key;
    public final Object label;

    public DialogTextLoader(Object context, Object state, Object key, Object label, int mode) {
        this.mode = mode;
        this.context = context;
        this.state = state;
        this.key = key;
        this.label = label;
    }

    @Override
    public final void run() {
        String shownText = null;
        switch (this.mode) {
            case 0: {
                final MainActivity mainActivity = (MainActivity) this.context;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                final NowNextResult nowNextResult = (NowNextResult) this.state;
                Intrinsics.checkNotNullParameter(nowNextResult, "$r");
                Intrinsics.checkNotNullParameter((String) this.key, "$tvgId");
                String channelName = (String) this.label;
                Intrinsics.checkNotNullParameter(channelName, "$channelName");
                // Nothing is updated once the activity is finishing, so a late result never
                // touches its views.
                if (!mainActivity.isFinishing()) {
                    Programme current = nowNextResult.now;
                    Programme programme = nowNextResult.next;
                    // With no current programme, the title falls back to the channel name. The
                    // subtitle shows the next programme's start and title, or the channel name
                    // with the live label when there is no next programme.
                    if (current == null) {
                        Log.d("MainActivity", "No current program for tvg=".concat((String) this.key));
                        TextView titleView = mainActivity.playerTitle;
                        if (titleView != null) {
                            titleView.setText(channelName);
                            if (programme != null) {
                                shownText = AppHolder.getString(R.string.player_next_prefix, TimeFormatter.formatTime(programme.start), programme.title);
                            } else {
                                shownText = channelName + "  •  " + AppHolder.getString(R.string.player_live);
                            }
                            mainActivity.setPlayerSubtitle(shownText);
                            return;
                        }
                        // Reached only when playerTitle is null; the method then ends by throwing
                        // instead of updating a view.
                        Intrinsics.throwUninitializedPropertyAccessException("playerTitle");
                        throw null;
                    }
                    TextView titleView = mainActivity.playerTitle;
                    if (titleView != null) {
                        titleView.setText(current.title);
                        StringBuilder sb2 = new StringBuilder();
                        String startTime = TimeFormatter.formatTime(current.start);
                        long end = current.end;
                        sb2.append(startTime);
                        sb2.append("\u2013");
                        sb2.append(TimeFormatter.formatTime(end));
                        // The subtitle parts are the channel name, the start–end range and the
                        // next-programme text, which is null when there is no next programme.
                        // CollectionsKt.joinToString joins them with the bullet separator.
                        mainActivity.setPlayerSubtitle(CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{channelName, sb2.toString(),
                                programme != null ? AppHolder.getString(R.string.player_next_prefix, TimeFormatter.formatTime(programme.start), programme.title) : null}), "  •  ", "", "", -1, "...", null));
                        DelayedRunnable runnable = mainActivity.epgRefreshTask;
                        Handler handler = mainActivity.mainHandler;
                        // Any earlier refresh is removed first, so only one refresh is pending per
                        // activity even when results arrive repeatedly.
                        if (runnable != null) {
                            handler.removeCallbacks(runnable);
                        }
                        final String tvgId = (String) this.key;
                        mainActivity.epgRefreshTask = new DelayedRunnable(mainActivity, 8, tvgId);
                        // Refresh shortly after the current programme ends, at least 30 s from now
                        long delay = 30000L;
                        // Example: a programme ending two minutes from now gives 120000 + 5000 =
                        // 125000 ms. One already over gets the 30 s floor plus 5000, i.e. 35000
                        // ms.
                        handler.postDelayed(mainActivity.epgRefreshTask, RangesKt.coerceAtLeast(end - System.currentTimeMillis(), delay) + 5000L);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("playerTitle");
                    throw null;
                }
                return;
            }
            case 1: {
                final Activity activity = (Activity) this.context;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                final Dialog dialog = (Dialog) this.state;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                final TextView info = (TextView) this.label;
                Intrinsics.checkNotNullParameter(info, "$info");
                String token = (String) this.key;
                try {
                    Intrinsics.checkNotNullParameter(token, "token");
                    JSONObject me = new JSONObject(MovieApi.httpGet(token, "/api/android/me"));
                    JSONObject user = me.optJSONObject("user");
                    // shownText is still null here, so a missing user object gives a null name and
                    // email, which the checks below turn into empty strings.
                    String name = user != null ? user.optString("name") : shownText;
                    if (name == null) {
                        name = "";
                    }
                    String email = user != null ? user.optString("email") : shownText;
                    if (email == null) {
                        email = "";
                    }
                    JSONArray packages = me.optJSONArray("packages");
                    int length = packages != null ? packages.length() : 0;
                    StringBuilder sb3 = new StringBuilder();
                    // A blank name is left out entirely, while a blank email shows a dash so that
                    // line is never empty. A missing packages array counts as 0.
                    if (!StringsKt.isBlank(name)) {
                        sb3.append(name);
                        sb3.append('\n');
                    }
                    sb3.append(StringsKt.isBlank(email) ? "—" : email);
                    sb3.append("\n\n");
                    sb3.append(AppHolder.getString(R.string.account_packages_count, Integer.valueOf(length)));
                    sb3.append("\n");
                    sb3.append(AppHolder.getString(R.string.account_app_version, "1.5.8"));
                    shownText = sb3.toString();
                    Intrinsics.checkNotNullExpressionValue(shownText, "toString(...)");
                } catch (Exception e) {
                    shownText = AppHolder.getString(R.string.account_error) + "\n" + AppHolder.getString(R.string.account_app_version, "1.5.8");
                }
                // The text is built on the calling thread, and only the view update moves to the
                // UI thread through DispatchRunnable mode 2.
                activity.runOnUiThread(new DispatchRunnable(dialog, info, shownText, 2));
                return;
            }
        }
    }

    /**
     * Mode 1 constructor. Its argument order (token, activity, dialog, info) differs from the
     * general constructor's order.
     */
    public DialogTextLoader(String token, Activity activity, Dialog dialog, TextView info) {
        this.mode = 1;
        this.key = token;
        this.context = activity;
        this.state = dialog;
        this.label = info;
    }
}
