/*
 * Handles a pick in a track dialog: the clicked position selects a TrackOption from options, and
 * the option is checked before anything on the player changes. An unsupported option, a missing or
 * mismatched group, an out-of-range index or a track the group rejects each end in a toast. A
 * valid pick builds an override from the group and track index and applies new parameters to the
 * player. It then sets playWhenReady, plays and shows a toast formatted with the option's label. Every
 * path ends with showOverlay on the activity.
 */
package app.library;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;

import com.example.testapp.MainActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import audio.AudioTrackEntry;
import com.google.common.collect.ImmutableList;
import core.AppHolder;
import kotlin.collections.CollectionsKt;

public final class AudioTrackPickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final List options;
    public final ExoPlayer player;

    public AudioTrackPickListener(ArrayList arrayList, MainActivity mainActivity, ExoPlayer exoPlayer) {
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
        AudioTrackEntry option = (AudioTrackEntry) list.get(i);
        if (!option.supported) {
            Toast.makeText(mainActivity, AppHolder.getString(2131755049), 0).show();
        } else {
            ExoPlayer exoPlayer = this.player;
            Intrinsics.checkNotNullParameter(exoPlayer, "player");
            ImmutableList<Tracks.Group> groupList = exoPlayer.getCurrentTracks().getGroups();
            Intrinsics.checkNotNullExpressionValue(groupList, "getGroups(...)");
            Tracks.Group group = CollectionsKt.getOrNull(groupList, option.groupIndex);
            TrackGroup trackGroup = group != null ? group.getMediaTrackGroup() : null;
            // The pick is refused when no group is found at groupIndex, when the group's type
            // is not audio (1), or when trackIndex is outside [0, group.length); with length 3,
            // trackIndex 3 is refused.
            if (group == null || trackGroup.type != 1 || option.trackIndex < 0 || option.trackIndex >= group.length) {
                Toast.makeText(mainActivity, AppHolder.getString(2131755051), 0).show();
            } else {
                boolean isTrackSupported = group.isTrackSupported(option.trackIndex);
                if (!isTrackSupported) {
                    Toast.makeText(mainActivity, AppHolder.getString(2131755051), 0).show();
                } else {
                    int trackIndex = option.trackIndex;
                    TrackSelectionOverride override = new TrackSelectionOverride(trackGroup, CollectionsKt.listOf(trackIndex));
                    TrackSelectionParameters parameters = exoPlayer.getTrackSelectionParameters();
                    // The builder starts from a copy of the player's current parameters, so
                    // settings not touched here carry over when the result is applied.
                    TrackSelectionParameters.Builder builder = parameters.buildUpon();
                    builder.setTrackTypeDisabled(1, false);
                    builder.setOverrideForType(override);
                    exoPlayer.setTrackSelectionParameters(builder.build());
                    exoPlayer.setPlayWhenReady(true);
                    exoPlayer.play();
                    Toast.makeText(mainActivity, AppHolder.getString(2131755050, option.label), 0).show();
                }
            }
        }
        // Runs after the failure toasts as well as after a successful switch.
        mainActivity.showOverlay();
    }
}
