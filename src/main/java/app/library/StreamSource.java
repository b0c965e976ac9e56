/*
 * Holds one stream's time window, duration, base URL and source; baseUrl is checked at
 * construction, and only positionSec (seconds into the window) and lastTickMs (elapsed-realtime
 * stamp of the last player tick) can change afterwards. It is the archive window MainActivity
 * plays: its start (unix seconds), its length in seconds, the channel's archive offset in seconds,
 * the channel's base playback URL and the key its progress is saved under.
 */
package app.library;

import kotlin.jvm.internal.Intrinsics;

public final class StreamSource {
    public final long durationSec;
    public final long offsetSec;
    public final long startSec;
    public final String baseUrl;
    public final String archiveKey;
    public double positionSec;
    public long lastTickMs;

    public StreamSource(long startSec, long durationSec, long offsetSec, String baseUrl, String archiveKey) {
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        this.baseUrl = baseUrl;
        this.startSec = startSec;
        this.durationSec = durationSec;
        this.offsetSec = offsetSec;
        this.archiveKey = archiveKey;
    }
}
