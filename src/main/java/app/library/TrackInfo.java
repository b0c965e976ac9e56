/*
 * Holds one track's audio channel count, codec, language and type as immutable values.
 */
package app.library;

public final class TrackInfo {
    public final int audioChannelCount;
    public final String codec;
    public final long language;
    public final String type;
    /**
     * The same values under the names of a coming-soon entry (MovieApi.fetchComingSoon): title
     * (codec), poster image URL (type) and unlock time in ms (language).
     */
    public final String title;
    public final String image;
    public final long timestamp;

    /**
     * Arguments arrive as count, language, codec, type, not in field order.
     */
    public TrackInfo(int audioChannelCount, long language, String codec, String type) {
        this.codec = codec;
        this.audioChannelCount = audioChannelCount;
        this.type = type;
        this.language = language;
        this.title = codec;
        this.image = type;
        this.timestamp = language;
    }
}
