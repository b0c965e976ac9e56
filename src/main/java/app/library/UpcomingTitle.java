/*
 * One coming-soon title as MovieApi.fetchComingSoon reads it: its episode count, title, poster
 * image URL and the time it unlocks, in ms.
 */
package app.library;

public final class UpcomingTitle {
    public final int episodeCount;
    public final String title;
    public final long timestamp;
    public final String image;

    /**
     * Arguments arrive as count, timestamp, title, image, not in field order.
     */
    public UpcomingTitle(int episodeCount, long timestamp, String title, String image) {
        this.title = title;
        this.episodeCount = episodeCount;
        this.image = image;
        this.timestamp = timestamp;
    }
}
