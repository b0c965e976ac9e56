/*
 * Handles a pick in a track dialog: the clicked position selects a TrackOption from options, and
 * the option is checked before anything on the player changes. An unsupported option, a missing or
 * mismatched group, an out-of-range index or a track the group rejects each end in a toast. A
 * valid pick builds an override from the group and track index and applies new parameters to the
 * player. It then calls W(true) and j() and shows a toast formatted with the option's label. Every
 * path ends with showOverlay on the activity.
 */
package app.library;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.media3.exoplayer.ExoPlayer;

import com.example.testapp.MainActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import tracks.TrackOption;

public final class FilterPickDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final List options;
    public final ExoPlayer player;

    public FilterPickDialogListener(ArrayList arrayList, MainActivity mainActivity, ExoPlayer exoPlayer) {
        this.options = arrayList;
        this.activity = mainActivity;
        this.player = exoPlayer;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        List list = this.options;
        Intrinsics.checkNotNullParameter(list, "$options");
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // The position i indexes options directly, so the list must be in the same order as the
        // dialog's items; a position outside the list makes get throw.
        TrackOption option = (TrackOption) list.get(i);
        if (!option.supported) {
            Toast.makeText(mainActivity, Y.c_2.S(2131755049), 0).show();
        } else {
            ExoPlayer exoPlayer = this.player;
            Intrinsics.checkNotNullParameter(exoPlayer, "player");
            e0.D_2 playbackPlayer = (e0.D_2) exoPlayer;
            G1.G_2 groupList = playbackPlayer.D().a;
            Intrinsics.checkNotNullExpressionValue(groupList, "getGroups(...)");
            X.c0_2 groups = (X.c0_2) M1.h.r0(option.groupIndex, groupList);
            X.X_2 trackGroup = groups != null ? groups.b : null;
            // The pick is refused when no group is found at groupIndex, when the group's c field
            // is not 1, or when trackIndex is outside [0, groups.a); with groups.a == 3,
            // trackIndex 3 is refused.
            if (groups == null || trackGroup.c != 1 || option.trackIndex < 0 || option.trackIndex >= groups.a) {
                Toast.makeText(mainActivity, Y.c_2.S(2131755051), 0).show();
            } else {
                boolean isTrackSupported = groups.d(option.trackIndex);
                if (!isTrackSupported) {
                    Toast.makeText(mainActivity, Y.c_2.S(2131755051), 0).show();
                } else {
                    int trackIndex = option.trackIndex;
                    X.Y_2 override = new X.Y_2(trackGroup, x2.d.F(trackIndex));
                    r0.k_2 parameters = (r0.k_2) playbackPlayer.J();
                    parameters.getClass();
                    // The builder starts from a copy of the player's current parameters, so
                    // settings not touched by l and f carry over when the result is applied
                    // through Z.
                    r0.j_2 builder = new r0.j_2(parameters);
                    builder.l(1, false);
                    builder.f(override);
                    playbackPlayer.Z(builder.a());
                    playbackPlayer.W(true);
                    playbackPlayer.j();
                    Toast.makeText(mainActivity, Y.c_2.S(2131755050, option.label), 0).show();
                }
            }
        }
        // Runs after the failure toasts as well as after a successful switch.
        mainActivity.showOverlay();
    }
}
