/*
 * Applies the track a user picks in a dialog. The clicked position indexes the options list, and
 * the chosen option's group and track indexes are checked against the player's current track
 * groups. When every check passes, the player gets a selection override for that single track and
 * a confirmation toast is shown; otherwise an error toast explains the refusal. The player
 * controls are refreshed after every click, whatever the outcome.
 */
package app.library;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.media3.exoplayer.ExoPlayer;

import com.example.testapp.MainActivity;

import java.util.ArrayList;
import java.util.List;

import model.TrackOption;
import ui.ResourceHelper;
import X.TrackGroup;
import X.TrackSelectionOverride;
import X1.Intrinsics;

public final class TrackSelectionClickListener implements DialogInterface.OnClickListener {
    public final List options;
    public final MainActivity activity;
    public final ExoPlayer player;

    public TrackSelectionClickListener(ArrayList arrayList, MainActivity mainActivity, ExoPlayer exoPlayer) {
        this.options = arrayList;
        this.activity = mainActivity;
        this.player = exoPlayer;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int state = MainActivity.sharedState;
        List options = this.options;
        Intrinsics.checkNotNullParameter(options, "$options");
        MainActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The dialog position must be a valid index into options, or get() throws.
        TrackOption trackOption = (TrackOption) options.get(i);
        if (!trackOption.supported) {
            Toast.makeText(this$0, ResourceHelper.getString(2131755048), 0).show();
        } else {
            ExoPlayer player = this.player;
            Intrinsics.checkNotNullParameter(player, "player");
            e0.D_2 exoPlayer = (e0.D_2) player;
            G1.G_2 groups = exoPlayer.D().a;
            Intrinsics.checkNotNullExpressionValue(groups, "getGroups(...)");
            X.d0_2 group = (X.d0_2) M1.h.i0(trackOption.groupIndex, groups);
            if (group != null) {
                TrackGroup trackGroup = group.b;
                // Refused unless trackGroup.c is 1, the track index lies in [0, group.a) and
                // group.d accepts it. For example, index 3 in a group with a = 3 fails the range
                // check.
                if (trackGroup.c != 1 || trackOption.trackIndex < 0 || trackOption.trackIndex >= group.a || !group.d(trackOption.trackIndex)) {
                    Toast.makeText(this$0, ResourceHelper.getString(2131755051), 0).show();
                } else {
                    // The override names only the chosen track index within its group.
                    TrackSelectionOverride trackSelectionOverride = new TrackSelectionOverride(trackGroup, ResourceHelper.listOf(trackOption.trackIndex));
                    r0.k_2 parameters = (r0.k_2) exoPlayer.J();
                    parameters.getClass();
                    // The new parameters are built from a copy of the player's current ones, so
                    // apart from the l(1, false) call and the added override, the other settings
                    // carry over.
                    r0.j_2 parametersBuilder = new r0.j_2(parameters);
                    parametersBuilder.l(1, false);
                    parametersBuilder.f(trackSelectionOverride);
                    exoPlayer.Y(parametersBuilder.a());
                    exoPlayer.W(true);
                    exoPlayer.j();
                    Toast.makeText(this$0, ResourceHelper.getString(2131755050, trackOption.label), 0).show();
                }
            } else {
                Toast.makeText(this$0, ResourceHelper.getString(2131755051), 0).show();
            }
        }
        // Runs after every branch, including the refusals, so the controls always reflect the
        // player state after a click.
        this$0.refreshControls();
    }
}
