/*
 * Holds one stream's time window, duration, base URL and source; baseUrl is checked at
 * construction, and only bitrate and updatedMs can change afterwards.
 */
package app.library;

public final class StreamSource {
    public final long durationMs;
    public final long endMs;
    public final long startMs;
    public final String baseUrl;
    public final String source;
    public double bitrate;
    public long updatedMs;

    public StreamSource(long startMs, long endMs, long durationMs, String baseUrl, String source) {
        Y1.g_2.e(baseUrl, "baseUrl");
        this.baseUrl = baseUrl;
        this.startMs = startMs;
        this.endMs = endMs;
        this.durationMs = durationMs;
        this.source = source;
    }
}
