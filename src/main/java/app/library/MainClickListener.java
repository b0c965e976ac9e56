/*
 * Maps the player screen's buttons to MainActivity actions, choosing the action by the code given
 * at construction. The codes cover the audio track dialog, start over, next episode, dismissing
 * the up-next card, exit, play/pause and seeking back or forward. Each branch only calls into the
 * activity or its player and returns.
 */
package app.library;

import android.util.Log;
import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;

import com.example.testapp.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MainClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int action;

    public MainClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    public final void onClick(View view) {
        MainActivity activity = this.activity;

        switch (action) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.showAudioTrackDialog();
                return;

            case 1:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Archive playback takes priority: when archiveInfo is set, only
                // seekArchiveTo(0.0) runs and the player is not touched here.
                if (activity.archiveInfo != null) {
                    activity.seekArchiveTo(0.0d);
                    return;
                }

                ExoPlayer playbackPlayer = activity.player;
                if (playbackPlayer != null) {
                    Log.d("MainActivity", "Start over: seeking to 0");
                    playbackPlayer.seekTo(0L);
                    playbackPlayer.setPlayWhenReady(true);
                    playbackPlayer.play();
                    // 4K URLs get an extra scheduleStallCheckDefault call after the player's own calls. When
                    // player is null, nothing in this branch runs, including showOverlay.
                    if (activity.is4kUrl(activity.currentUrl)) {
                        MainActivity.scheduleStallCheckDefault(activity, 0L, 0, 14);
                    }
                    activity.showOverlay();
                    return;
                }
                return;

            case 2:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.loadNextEpisode();
                return;

            case 3:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.upNextDismissed = true;
                // upNextCount is set to -1 along with the dismissed flag; 8 is View.GONE, so the
                // card is removed from layout rather than only hidden.
                activity.upNextCount = -1;
                View cardView = activity.upNextCard;
                if (cardView != null) {
                    cardView.setVisibility(8);
                }
                return;

            case 4:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Progress is saved before finish() is called.
                activity.saveAllProgress();
                activity.finish();
                return;

            case 5:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.togglePlayPause();
                return;

            case 6:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.seekBy(-10000L);
                return;

            // Any action code not matched above seeks forward by 10000, not only 7.
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.seekBy(10000L);
        }
    }
}
