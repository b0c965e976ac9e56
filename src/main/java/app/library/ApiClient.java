/*
 * Fetches an HLS master playlist with OkHttp, turns usable media playlists into DownloadState
 * trackers kept in segments, and requests segments ahead of playback. loadVariants parses the
 * master, keeps the first stream-inf variant and every audio rendition, and hands each one to a
 * PlaybackSessionTask on its own daemon thread. A body with no stream-inf tag is parsed directly
 * as a media playlist. parseMediaPlaylist appends trackers under a lock on segments, and
 * prefetchSegments issues requests against a tracker. start and stop control one background warmer
 * thread through the volatile running flag, and the requests made here share one client and go
 * through buildRequest.
 */
package app.library;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Keeps an HLS stream warm ahead of the player: it reads the master playlist (first video variant
 * plus every audio rendition), registers each VOD media playlist as a DownloadState, and while
 * running requests the segments from the player's position (read from listener) up to leadMillis
 * ahead, so they are in the HTTP caches on the way when the player asks for them.
 */
public final class ApiClient {

    public final String masterUrl;
    public final String token;
    public final long leadMillis;
    public final Function0 listener;
    public final OkHttpClient client;

    /**
     * Holds DownloadState trackers. It is written from several loader threads, so every access
     * here locks on the list itself.
     */
    public final ArrayList segments;
    /**
     * Volatile so the warmer thread sees stop clearing it without any other synchronization.
     */
    public volatile boolean running;
    public Thread warmerThread;

    public ApiClient(String masterUrl, String token, long leadMillis, boolean aggressive, Function0 listener) {
        Intrinsics.checkNotNullParameter(masterUrl, "masterUrl");
        this.masterUrl = masterUrl;
        this.token = token;
        this.leadMillis = leadMillis;
        this.listener = listener;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // A dispatcher limit of 24 for both totals and per host lets up to 24 segment requests run
        // at once, even when all go to one host.
        Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequests(24);
        dispatcher.setMaxRequestsPerHost(24);
        builder.dispatcher(dispatcher);
        builder.connectTimeout(15L, TimeUnit.SECONDS);
        builder.readTimeout(60L, TimeUnit.SECONDS);
        this.client = builder.build();
        this.segments = new ArrayList();
    }

    public final Request buildRequest(String url) {
        Request.Builder request = new Request.Builder();
        request.url(url);
        request.header("User-Agent", "StreamApp/1.0");
        String token = this.token;
        // The bearer token goes only to the master URL or to URLs with the same scheme, host and
        // port. Segments on another origin are fetched without it.
        if (token != null && token.length() != 0 && (url.equals(this.masterUrl) || sameOrigin(url, this.masterUrl))) {
            request.header("Authorization", "Bearer " + token);
        }
        return request.build();
    }

    private static boolean sameOrigin(String url, String other) {
        try {
            URI a = new URI(url);
            URI b = new URI(other);
            // getPort is -1 when no port is written, so an explicit ":443" and an implied default
            // port count as different origins. If other has no scheme, equalsIgnoreCase(null)
            // gives false.
            return a.getScheme() != null && a.getHost() != null
                    && a.getScheme().equalsIgnoreCase(b.getScheme())
                    && a.getHost().equalsIgnoreCase(b.getHost())
                    && a.getPort() == b.getPort();
        } catch (URISyntaxException e) {
            return false;
        }
    }

    /**
     * Returns the body text only for a successful response that has a body. A failed status, a
     * missing body or any exception all give null, so callers only test for null.
     */
    public final String fetchBody(String url) {
        String bodyString;
        try {
            Response response = this.client.newCall(buildRequest(url)).execute();
            try {
                if (!response.isSuccessful()) {
                    bodyString = null;
                } else {
                    ResponseBody responseBody = response.body();
                    bodyString = responseBody != null ? responseBody.string() : null;
                }
            } catch (Throwable thrown) {
                try {
                    throw thrown;
                } catch (Throwable rethrown) {
                    // Closes the response with the original throwable attached, then rethrows. The
                    // outer catch turns the rethrown error into null.
                    CloseableKt.closeFinally(response, thrown);
                    throw rethrown;
                }
            }
            CloseableKt.closeFinally(response, null);
            return bodyString;
        } catch (Exception unused) {
            return null;
        }
    }

    public final boolean loadVariants() {
        try {
            String masterBody = fetchBody(this.masterUrl);
            if (masterBody == null) {
                return false;
            }
            Iterable rawLines = StringsKt.lines(masterBody);
            ArrayList lines = new ArrayList(CollectionsKt.collectionSizeOrDefault(rawLines, 10));
            Iterator rawIterator = rawLines.iterator();
            while (rawIterator.hasNext()) {
                lines.add(StringsKt.trim((CharSequence) rawIterator.next()).toString());
            }
            ArrayList variants = new ArrayList();
            // The outer scan only asks whether any line is a stream-inf tag. On the first hit, the
            // whole list is parsed again from the start and the method returns, so the master is
            // processed once.
            if (!lines.isEmpty()) {
                Iterator lineIterator = lines.iterator();
                while (lineIterator.hasNext()) {
                    if (StringsKt.startsWith((String) lineIterator.next(), "#EXT-X-STREAM-INF", false)) {
                        Iterator indexedIterator = lines.iterator();
                        int index = 0;
                        while (true) {
                            if (!indexedIterator.hasNext()) {
                                break;
                            }
                            int nextIndex = index + 1;
                            // Guards against the int index wrapping past Integer.MAX_VALUE.
                            // throwIndexOverflow throws, so the throw null is never reached.
                            if (index < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            String line = (String) indexedIterator.next();
                            if (StringsKt.startsWith(line, "#EXT-X-STREAM-INF", false)) {
                                Object uriLine;
                                // The variant URI is the first non-empty line after the tag that
                                // is not a comment. For a tag followed by a blank line and then
                                // "v1/index.m3u8", it is v1/index.m3u8, resolved against the
                                // master URL.
                                Iterator followingIterator = CollectionsKt.drop(lines, nextIndex).iterator();
                                while (true) {
                                    if (!followingIterator.hasNext()) {
                                        uriLine = null;
                                        break;
                                    }
                                    Object next = followingIterator.next();
                                    String candidate = (String) next;
                                    if (candidate.length() > 0 && !StringsKt.startsWith(candidate, "#", false)) {
                                        uriLine = next;
                                        break;
                                    }
                                }
                                String variantUri = (String) uriLine;
                                if (variantUri != null) {
                                    // Only the first video variant is kept.
                                    boolean hasVideo = false;
                                    Iterator variantIterator = variants.iterator();
                                    while (variantIterator.hasNext()) {
                                        if (((Boolean) ((Triple) variantIterator.next()).getSecond()).booleanValue()) {
                                            hasVideo = true;
                                            break;
                                        }
                                    }
                                    if (!hasVideo) {
                                        variants.add(new Triple("video", Boolean.TRUE, resolveUrl(variantUri, this.masterUrl)));
                                    }
                                }
                            } else if (StringsKt.startsWith(line, "#EXT-X-MEDIA", false) && StringsKt.contains(line, "TYPE=AUDIO", false)) {
                                // For LANGUAGE="en" the rendition is named "audio-en". Without a
                                // LANGUAGE attribute it becomes "audio-audio". Renditions without
                                // a URI attribute are skipped.
                                MatchResult uriMatch = new Regex("URI=\"([^\"]+)\"").find(line, 0);
                                String audioUri = uriMatch != null ? uriMatch.getGroupValues().get(1) : null;
                                MatchResult languageMatch = new Regex("LANGUAGE=\"([^\"]+)\"").find(line, 0);
                                String language = languageMatch != null ? languageMatch.getGroupValues().get(1) : null;
                                if (language == null) {
                                    language = "audio";
                                }
                                if (audioUri != null) {
                                    variants.add(new Triple("audio-" + language, Boolean.FALSE, resolveUrl(audioUri, this.masterUrl)));
                                }
                            }
                            index = nextIndex;
                        }
                        ArrayList threads = new ArrayList(CollectionsKt.collectionSizeOrDefault(variants, 10));
                        Iterator variantIterator = variants.iterator();
                        while (variantIterator.hasNext()) {
                            Triple variant = (Triple) variantIterator.next();
                            String name = (String) variant.getFirst();
                            boolean isVideo = ((Boolean) variant.getSecond()).booleanValue();
                            String url = (String) variant.getThird();
                            Thread thread = new Thread(new PlaybackSessionTask(this, url, name, isVideo));
                            thread.setDaemon(true);
                            thread.start();
                            threads.add(thread);
                        }
                        Iterator threadIterator = threads.iterator();
                        while (threadIterator.hasNext()) {
                            ((Thread) threadIterator.next()).join(15000L);
                        }
                        boolean loaded;
                        synchronized (this.segments) {
                            // True whenever segments holds any tracker, including trackers added
                            // before this call.
                            loaded = !this.segments.isEmpty();
                        }
                        return loaded;
                    }
                }
            }
            // A body without stream-inf tags is treated as a single media playlist, marked active,
            // with segment URIs resolved against the master URL.
            return parseMediaPlaylist("video", this.masterUrl, masterBody, true);
        } catch (Throwable thrown) {
            // join can throw InterruptedException, which is rethrown here without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Each segment's start offset in ms is the sum of the earlier #EXTINF durations. For EXTINF
     * 6.0, 4.5 and 6 before three URIs, the offsets are 0, 6000 and 10500.
     */
    public final boolean parseMediaPlaylist(String id, String baseUrl, String playlistBody, boolean active) {
        ArrayList urls = new ArrayList();
        ArrayList startOffsets = new ArrayList();
        double elapsedSeconds = 0.0d;
        double segmentSeconds = 0.0d;
        for (Object rawLine : StringsKt.lines(playlistBody)) {
            String line = StringsKt.trim((CharSequence) rawLine).toString();
            if (StringsKt.startsWith(line, "#EXTINF:", false)) {
                // 8 is the length of "#EXTINF:". If the text has no comma, substringBefore returns
                // the whole rest as the duration.
                String afterTag = line.substring(8);
                Intrinsics.checkNotNullExpressionValue(afterTag, "substring(...)");
                String durationText = StringsKt.substringBefore(afterTag, ',', afterTag);
                Double duration = null;
                try {
                    if (StringsKt.toDoubleOrNull(durationText) != null) {
                        duration = Double.valueOf(Double.parseDouble(durationText));
                    }
                } catch (NumberFormatException unused) {
                }
                // An unparseable duration counts as 0, so the next segment gets the same start
                // offset. segmentSeconds is not reset, so a URI without its own #EXTINF reuses the
                // last duration.
                segmentSeconds = duration != null ? duration.doubleValue() : 0.0d;
            } else if (line.length() > 0 && !StringsKt.startsWith(line, "#", false)) {
                urls.add(resolveUrl(line, baseUrl));
                startOffsets.add(Long.valueOf((long) (elapsedSeconds * 1000)));
                elapsedSeconds += segmentSeconds;
            }
        }
        // Playlists without #EXT-X-ENDLIST, such as live ones, and playlists with no segment lines
        // register nothing and return false.
        if (urls.isEmpty() || !StringsKt.contains(playlistBody, "#EXT-X-ENDLIST", false)) {
            return false;
        }
        synchronized (this.segments) {
            ArrayList trackers = this.segments;
            long[] offsets = new long[startOffsets.size()];
            int i = 0;
            Iterator it = startOffsets.iterator();
            while (it.hasNext()) {
                offsets[i] = ((Number) it.next()).longValue();
                i++;
            }
            trackers.add(new DownloadState(id, active, urls, offsets));
        }
        return true;
    }

    public final void prefetchSegments(DownloadState tracker, long positionMs) {
        // Caps this tracker's in-flight requests at 4 or 8, based on pendingCount.
        int maxPending = tracker.isSeries ? 4 : 8;
        long[] offsets = tracker.sizes;
        int length = offsets.length;
        int startIndex = 0;
        while (true) {
            if (startIndex >= length) {
                startIndex = -1;
                break;
            } else if (offsets[startIndex] > positionMs) {
                break;
            } else {
                startIndex++;
            }
        }
        // When no offset exceeds positionMs, the position lies in the last segment, which the
        // step back below picks.
        if (startIndex < 0) {
            // Position 12000 in that example finds no later start, so startIndex becomes length 3
            // and steps back to the last segment, index 2.
            startIndex = length;
        }
        if (startIndex > 0) {
            startIndex--;
        }
        // The loop ends at the last item, at the first segment starting after endMs, or once the
        // pending cap is reached. With leadMillis 30000 and position 7000, segments starting up to
        // 37000 qualify.
        long endMs = positionMs + this.leadMillis;
        int index = startIndex;
        while (index < tracker.items.size() && offsets[index] <= endMs && tracker.pendingCount.get() < maxPending) {
            byte state = tracker.states[index];
            // Only states 0, 2 and 3 are requested. Marking the slot 1 and counting it pending
            // before enqueueing means later passes skip it until its callback acts.
            if (state == 0 || (2 <= state && state < 4)) {
                tracker.states[index] = 1;
                tracker.pendingCount.incrementAndGet();
                long startedAt = System.currentTimeMillis();
                // SegmentWarmCallback receives the previous state and the start time of this request.
                this.client.newCall(buildRequest((String) tracker.items.get(index))).enqueue(new SegmentWarmCallback(tracker, this, index, state, startedAt));
            }
            index++;
        }
    }

    public final void start() {
        // A second call while running starts no new thread.
        if (this.running) {
            return;
        }
        this.running = true;
        Thread thread = new Thread(new DispatchRunnable(1, this), "SegmentWarmer");
        // A daemon thread, so the warmer never keeps the JVM alive.
        thread.setDaemon(true);
        thread.start();
        this.warmerThread = thread;
    }

    public final void stop(boolean clearCache) {
        this.running = false;
        Thread thread = this.warmerThread;
        if (thread != null) {
            // The interrupt wakes the warmer from any sleep or wait so it can see running is
            // false.
            thread.interrupt();
        }
        this.warmerThread = null;
        if (clearCache) {
            try {
                // Failures while cancelling are ignored, so stop never throws.
                this.client.dispatcher().cancelAll();
            } catch (Exception unused) {
            }
        }
    }

    public static String resolveUrl(String src, String base) {
        // Absolute URIs pass through unchanged. A relative URI replaces the base's last path
        // segment: "v1/a.m3u8" against a base ending in "/live/master.m3u8" ends in
        // "/live/v1/a.m3u8". If the base has no '/', it is used whole.
        if (StringsKt.startsWith(src, "http://", false) || StringsKt.startsWith(src, "https://", false)) {
            return src;
        }
        if (!StringsKt.startsWith(src, "/", false)) {
            return StringsKt.substringBeforeLast(base, '/', base) + "/" + src;
        }
        MatchResult originMatch = new Regex("^(https?://[^/]+)").find(base, 0);
        Intrinsics.checkNotNull(originMatch);
        return originMatch.getGroupValues().get(1) + src;
    }

    /** Rethrows any throwable, checked ones included, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
