/*
 * Runs one of two scheduled jobs, chosen by kind, on the object stored in target. Both reschedule
 * themselves: kind 0 polls the device activation every 3 s (LoginActivity), kind 1 is the player
 * tick every second (MainActivity; the player calls it ScheduledTask). Each job relies on target
 * being the type its case casts to; a wrong pairing fails with ClassCastException.
 */
package app.library;

import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.testapp.LoginActivity;
import com.example.testapp.MainActivity;

import java.util.ArrayList;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;
import java.util.regex.Pattern;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * kind must match the type of target, because run casts target per case.
     */
    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                LoginActivity activity = (LoginActivity) this.target;
                String activationCode = activity.activationCode;
                // Polling continues only while activity.polling is set and an activation code
                // exists; clearing either stops the loop at the next run, because no new post is
                // made.
                if (activity.polling && activationCode != null && activationCode.length() != 0) {
                    String body = StringsKt.trimIndent("\n            {\n              \"activation_code\": \"" + activationCode + "\",\n              \"device_id\": \"" + activity.deviceId() + "\"\n            }\n        ");
                    RequestBody requestBody = RequestBody.create(body, MediaType.get("application/json; charset=utf-8"));
                    Request.Builder builder = new Request.Builder();
                    builder.url(activity.baseUrl + "/api/tv/activation/check");
                    builder.method("POST", requestBody);
                    Request request = builder.build();
                    // The reply goes to ActivationCallback, and the next check is queued 3000
                    // ms later without waiting for this reply.
                    activity.httpClient.newCall(request).enqueue(new ActivationCallback(activity, 0));
                    activity.handler.postDelayed(this, 3000L);
                }
                break;
            case 1:
                MainActivity archiveActivity = (MainActivity) this.target;
                StreamSource streamSource = archiveActivity.archiveInfo;
                if (streamSource != null) {
                    long tickMs = SystemClock.elapsedRealtime();
                    Player playerControls = archiveActivity.player;
                    // Position is advanced by the wall time since the last tick only when
                    // lastTickMs is set, a player exists and it is playing; e.g. position 120.0
                    // with 2500 ms elapsed becomes 122.5, capped at durationSec.
                    if (streamSource.lastTickMs != 0 && playerControls != null && playerControls.isPlaying()) {
                        double position = streamSource.positionSec;
                        double newPosition = position + ((tickMs - streamSource.lastTickMs) / 1000.0d);
                        double limit = streamSource.durationSec;
                        if (newPosition <= limit) {
                            limit = newPosition;
                        }
                        streamSource.positionSec = limit;
                    }
                    // lastTickMs is stamped on every tick, so a stretch where it was not playing is
                    // not counted on the next tick.
                    streamSource.lastTickMs = tickMs;
                    // Archive progress is saved at most once every 15 s, measured from
                    // lastArchiveSaveMs.
                    if (tickMs - archiveActivity.lastArchiveSaveMs > 15000) {
                        archiveActivity.lastArchiveSaveMs = tickMs;
                        archiveActivity.saveArchiveProgress();
                    }
                }
                MainActivity mainActivity = (MainActivity) this.target;
                ExoPlayer playbackPlayer = mainActivity.player;
                if (playbackPlayer != null) {
                    mainActivity.resumePositionMs = RangesKt.coerceAtLeast(playbackPlayer.getCurrentPosition(), 0L);
                }
                MainActivity progressActivity = (MainActivity) this.target;
                // Watch progress is sent only for a positive movieId, when it is playing and more
                // than 60 s have passed since lastRequestTime.
                if (progressActivity.movieId > 0) {
                    Player progressPlayer = progressActivity.player;
                    if (progressPlayer != null && progressPlayer.isPlaying()) {
                        long nowMs = SystemClock.elapsedRealtime();
                        if (nowMs - ((MainActivity) this.target).lastRequestTime > 60000) {
                            ((MainActivity) this.target).sendWatchProgress();
                        }
                    }
                }
                MainActivity upNextActivity = (MainActivity) this.target;
                // The up-next logic runs only when next ids exist, nothing is queued yet and no
                // archive stream is active; durationMs must also be positive.
                if (upNextActivity.nextIds.length != 0 && !upNextActivity.nextQueued && upNextActivity.archiveInfo == null) {
                    ExoPlayer nextPlayer = ((MainActivity) this.target).player;
                    if (nextPlayer != null) {
                        long durationMs = nextPlayer.getDuration();
                        if (durationMs > 0) {
                            // At STATE_ENDED (4) the first tick sends progress and starts a
                            // 10-tick countdown with the card shown; later ticks count down while
                            // the card is visible and load the next episode when the count reaches
                            // 0, e.g. after 10 more one-second ticks.
                            if (nextPlayer.getPlaybackState() == 4) {
                                if (!((MainActivity) this.target).seekAborted) {
                                    ((MainActivity) this.target).seekAborted = true;
                                    ((MainActivity) this.target).sendWatchProgress();
                                    ((MainActivity) this.target).upNextDismissed = false;
                                    ((MainActivity) this.target).upNextCount = 10;
                                    ((MainActivity) this.target).showUpNextCard();
                                    ((MainActivity) this.target).updateUpNextCount();
                                } else if (((MainActivity) this.target).upNextCount > 0 && ((MainActivity) this.target).isUpNextShowing() && --((MainActivity) this.target).upNextCount == 0) {
                                    ((MainActivity) this.target).loadNextEpisode();
                                } else {
                                    ((MainActivity) this.target).updateUpNextCount();
                                }
                            } else {
                                ((MainActivity) this.target).seekAborted = false;
                                ((MainActivity) this.target).upNextCount = -1;
                                // remainingMs is durationMs minus the position; the window is a
                                // quarter of the duration but at most 90 s, e.g. 240000 ms gives
                                // 60000 and 1200000 ms gives 90000.
                                long remainingMs = durationMs - RangesKt.coerceAtLeast(nextPlayer.getCurrentPosition(), 0L);
                                long windowMs = Math.min(90000L, durationMs / 4);
                                // The card appears inside the window unless it was dismissed or is
                                // already shown; it is hidden and the dismissal forgotten only
                                // once remainingMs exceeds the window by 3000 ms, so a small seek
                                // back does not make it flicker.
                                if (501 <= remainingMs && remainingMs <= windowMs) {
                                    MainActivity cardActivity = (MainActivity) this.target;
                                    if (!cardActivity.upNextDismissed && !cardActivity.isUpNextShowing()) {
                                        ((MainActivity) this.target).showUpNextCard();
                                    }
                                } else if (remainingMs > windowMs + 3000) {
                                    ((MainActivity) this.target).upNextDismissed = false;
                                    if (((MainActivity) this.target).isUpNextShowing()) {
                                        View view = ((MainActivity) this.target).upNextCard;
                                        if (view != null) {
                                            view.setVisibility(8);
                                        }
                                    }
                                }
                                ((MainActivity) this.target).updateUpNextCount();
                            }
                        }
                    }
                }
                ((MainActivity) this.target).updateTimeline();
                ((MainActivity) this.target).uiHandler.postDelayed(this, 1000L);
                break;
        }
    }
}
