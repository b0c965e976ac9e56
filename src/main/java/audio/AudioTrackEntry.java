/*
 * One row of the player's audio-track dialog: where the track sits in the player's current tracks
 * (group and track index), the label shown, and whether the track is selected and supported.
 * AudioTrackPickListener maps a tapped row back to its group and track through it.
 */
package audio;

public final class AudioTrackEntry {
    public final int groupIndex;
    public final int trackIndex;
    public final String label;
    public final boolean selected;
    public final boolean supported;

    public AudioTrackEntry(int groupIndex, int trackIndex, String label, boolean selected, boolean supported) {
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
        this.label = label;
        this.selected = selected;
        this.supported = supported;
    }

    @Override
    public String toString() {
        return "AudioTrackEntry(groupIndex=" + this.groupIndex + ", trackIndex=" + this.trackIndex + ", label=" + this.label
                + ", selected=" + this.selected + ", supported=" + this.supported + ")";
    }
}
