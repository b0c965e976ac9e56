/*
 * Handles clicks on the player's controls, with one class for all of them, picked by the action
 * code given at construction. Each branch forwards to a MainActivity method, or drives the player
 * directly for "start over". Codes 0 to 4 each have a case; any other code, not only 5, seeks
 * forward.
 */
package app.library;

import android.util.Log;
import android.view.View;

import com.example.testapp.MainActivity;

import X1.Intrinsics;

public final class PlayerControlClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public PlayerControlClickListener(MainActivity mainActivity, int i) {
        this.action = i;
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity this$0 = this.activity;
        switch (this.action) {
            case 0:
                int state = MainActivity.sharedState;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Only code 0 reaches onMainControlClick; what the click then does is decided
                // there.
                this$0.onMainControlClick();
                return;
            case 1:
                int state2 = MainActivity.sharedState;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                e0.D_2 player = this$0.player;
                // With no player, "start over" does nothing, not even a control refresh.
                if (player != null) {
                    Log.d("MainActivity", "Start over: seeking to 0");
                    player.m(5, 0L);
                    player.W(true);
                    player.j();
                    if (this$0.is4K(this$0.currentMedia)) {
                        // Only 4K media report the jump to position 0 through trackSeek, with the
                        // same 0 and 14 arguments the seek runnable uses for its 4K seeks.
                        MainActivity.trackSeek(this$0, 0L, 0, 14);
                    }
                    this$0.refreshControls();
                    return;
                }
                return;
            case 2:
                int state3 = MainActivity.sharedState;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The player is released before finish() so it is not left running while the
                // activity closes.
                this$0.releasePlayer();
                this$0.finish();
                return;
            case 3:
                int state4 = MainActivity.sharedState;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.showOptions();
                return;
            case 4:
                int state5 = MainActivity.sharedState;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Back and forward use equal offsets of 10000 in opposite directions; seekBy
                // decides how the offset is applied.
                this$0.seekBy(-10000L);
                return;
            default:
                int state6 = MainActivity.sharedState;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.seekBy(10000L);
                return;
        }
    }
}
