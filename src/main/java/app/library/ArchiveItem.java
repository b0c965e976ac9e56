/*
 * One programme found by the live section's EPG search: its title, the channel name and logo, its
 * start and end in epoch milliseconds, and the loaded channel it airs on (null when no loaded
 * channel matches). The live list shows these rows before the matching channels; clicking one
 * whose programme has ended opens the channel's archive, otherwise the channel itself opens.
 */
package app.library;

import java.util.Objects;

public final class ArchiveItem extends Item {
    public final String title;
    public final String channelName;
    /** The channel logo, drawn as the row's image; null when the channel is not loaded. */
    public final String imageUrl;
    public final long startMillis;
    public final long endMillis;
    public final LiveChannelItem channel;

    public ArchiveItem(String title, String channelName, String imageUrl, long startMillis, long endMillis, LiveChannelItem channel) {
        this.title = title;
        this.channelName = channelName;
        this.imageUrl = imageUrl;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.channel = channel;
    }

    public long getStartTime() {
        return startMillis;
    }

    public long getEndTime() {
        return endMillis;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ArchiveItem)) {
            return false;
        }
        ArchiveItem item = (ArchiveItem) other;
        return startMillis == item.startMillis && endMillis == item.endMillis && Objects.equals(title, item.title)
                && Objects.equals(channelName, item.channelName) && Objects.equals(imageUrl, item.imageUrl)
                && Objects.equals(channel, item.channel);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, channelName, imageUrl, startMillis, endMillis, channel);
    }

    @Override
    public String toString() {
        return "ArchiveItem(title=" + title + ", channelName=" + channelName + ", imageUrl=" + imageUrl
                + ", startMillis=" + startMillis + ", endMillis=" + endMillis + ", channel=" + channel + ")";
    }
}
