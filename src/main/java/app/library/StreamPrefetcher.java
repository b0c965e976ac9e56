package app.library;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public final class StreamPrefetcher {

    public final String masterUrl;
    public final String token;
    public final long leadMillis;
    public final W1.a_2 listener;
    public final l2.u_2 client;

    public final ArrayList segments;
    public volatile boolean running;
    public Thread warmerThread;

    /**
     * The aggressive flag is accepted but never stored.
     */
    public StreamPrefetcher(String masterUrl, String token, long leadMillis, boolean aggressive, W1.a_2 listener) {
        X1.g_2.e(masterUrl, "masterUrl");
        this.masterUrl = masterUrl;
        this.token = token;
        this.leadMillis = leadMillis;
        this.listener = listener;
        l2.t_2 builder = new l2.t_2();
        l2.k_2 dispatcher = new l2.k_2();
        synchronized (dispatcher) {
            dispatcher.a = 24;
        }
        dispatcher.d();
        synchronized (dispatcher) {
            dispatcher.b = 24;
        }
        dispatcher.d();
        // Only this instance's client uses this dispatcher, with both values set to 24.
        builder.a = dispatcher;
        builder.a(15L, TimeUnit.SECONDS);
        builder.b(60L, TimeUnit.SECONDS);
        this.client = new l2.u_2(builder);
        this.segments = new ArrayList();
    }

    public final f0.e_2 buildRequest(String url) {
        E.e_2 request = new E.e_2();
        request.w(url);
        request.o("User-Agent", "StreamApp/1.0");
        String str = this.token;
        // The bearer token goes only to the master URL or URLs with the same scheme, host and
        // port. Segments on other hosts get no Authorization header.
        if (str != null && str.length() != 0 && (url.equals(this.masterUrl) || sameOrigin(url, this.masterUrl))) {
            request.o("Authorization", "Bearer " + str);
        }
        return request.d();
    }

    private static boolean sameOrigin(String url, String other) {
        try {
            URI a = new URI(url);
            URI b = new URI(other);
            return a.getScheme() != null && a.getHost() != null
                    && a.getScheme().equalsIgnoreCase(b.getScheme())
                    && a.getHost().equalsIgnoreCase(b.getHost())
                    && a.getPort() == b.getPort();
        } catch (URISyntaxException e) {
            return false;
        }
    }

    /**
     * Returns null for a failed status, a missing body or any exception. Callers treat null as
     * "unavailable".
     */
    public final String fetchBody(String url) {
        String bodyString;
        try {
            l2.z_2 response = this.client.a(buildRequest(url)).f();
            try {
                if (!response.h()) {
                    bodyString = null;
                } else {
                    l2.B_2 responseBody = response.l;
                    bodyString = responseBody != null ? responseBody.q() : null;
                }
            } catch (Throwable th) {
                try {
                    throw th;
                } catch (Throwable rethrown) {
                    t2.l_2.q(response, th);
                    throw rethrown;
                }
            }
            t2.l_2.q(response, null);
            return bodyString;
        } catch (Exception unused) {
            return null;
        }
    }

    public final boolean loadVariants() {
        try {
            // A null master body returns false without throwing.
            String masterBody = fetchBody(this.masterUrl);
            if (masterBody == null) {
                return false;
            }
            Iterable rawLines = c2.h.r0(masterBody);
            ArrayList lines = new ArrayList(M1.j_2.c0(rawLines));
            Iterator rawIterator = rawLines.iterator();
            while (rawIterator.hasNext()) {
                lines.add(c2.h.H0((String) rawIterator.next()).toString());
            }
            ArrayList variants = new ArrayList();
            if (!lines.isEmpty()) {
                Iterator lineIterator = lines.iterator();
                while (lineIterator.hasNext()) {
                    // One #EXT-X-STREAM-INF line marks the body as a master playlist. Every line
                    // is then scanned once, and the method returns from inside this branch.
                    if (c2.p_2.e0((String) lineIterator.next(), "#EXT-X-STREAM-INF", false)) {
                        Iterator indexedIterator = lines.iterator();
                        int index = 0;
                        while (true) {
                            if (!indexedIterator.hasNext()) {
                                break;
                            }
                            int nextIndex = index + 1;
                            if (index < 0) {
                                M1.i_2.b0();
                                throw null;
                            }
                            String line = (String) indexedIterator.next();
                            if (c2.p_2.e0(line, "#EXT-X-STREAM-INF", false)) {
                                Object uriLine;
                                // The variant URI is the first non-empty line after the tag that
                                // does not start with "#".
                                Iterator followingIterator = M1.h.e0(nextIndex, lines).iterator();
                                while (true) {
                                    if (!followingIterator.hasNext()) {
                                        uriLine = null;
                                        break;
                                    }
                                    Object next = followingIterator.next();
                                    String candidate = (String) next;
                                    if (candidate.length() > 0 && !c2.p_2.e0(candidate, "#", false)) {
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
                                        if (((Boolean) ((L1.i_2) variantIterator.next()).g).booleanValue()) {
                                            hasVideo = true;
                                            break;
                                        }
                                    }
                                    if (!hasVideo) {
                                        variants.add(new L1.i_2("video", Boolean.TRUE, resolveUrl(variantUri, this.masterUrl)));
                                    }
                                }
                            } else if (c2.p_2.e0(line, "#EXT-X-MEDIA", false) && c2.h.f0(line, "TYPE=AUDIO", false)) {
                                // An audio rendition without URI="..." is skipped. LANGUAGE
                                // defaults to "audio", giving the name "audio-audio".
                                E.b_2 uriMatch = c2.e_2.a(new c2.e_2("URI=\"([^\"]+)\""), line);
                                String audioUri = uriMatch != null ? (String) ((c2.d) uriMatch.w()).get(1) : null;
                                E.b_2 languageMatch = c2.e_2.a(new c2.e_2("LANGUAGE=\"([^\"]+)\""), line);
                                String language = languageMatch != null ? (String) ((c2.d) languageMatch.w()).get(1) : null;
                                if (language == null) {
                                    language = "audio";
                                }
                                if (audioUri != null) {
                                    variants.add(new L1.i_2("audio-" + language, Boolean.FALSE, resolveUrl(audioUri, this.masterUrl)));
                                }
                            }
                            index = nextIndex;
                        }
                        ArrayList threads = new ArrayList(M1.j_2.c0(variants));
                        Iterator variantIterator = variants.iterator();
                        while (variantIterator.hasNext()) {
                            L1.i_2 variant = (L1.i_2) variantIterator.next();
                            String name = (String) variant.f;
                            boolean isVideo = ((Boolean) variant.g).booleanValue();
                            String url = (String) variant.h;
                            // Each variant loads on its own daemon thread, so a hung load cannot
                            // keep the process alive.
                            Thread thread = new Thread(new PlaybackMetricsTask(this, url, name, isVideo));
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
                            // True when at least one tracker was added, whichever variant it came
                            // from.
                            loaded = !this.segments.isEmpty();
                        }
                        return loaded;
                    }
                }
            }
            // A body with no variant tags is taken as a media playlist and registered as the
            // active "video" track.
            return parseMediaPlaylist("video", this.masterUrl, masterBody, true);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Registers a tracker only for a playlist with at least one URI and #EXT-X-ENDLIST. Offsets
     * are in milliseconds.
     */
    public final boolean parseMediaPlaylist(String id, String baseUrl, String playlistBody, boolean active) {
        ArrayList urls = new ArrayList();
        ArrayList startOffsets = new ArrayList();
        double elapsedSeconds = 0.0d;
        double segmentSeconds = 0.0d;
        for (Object rawLine : c2.h.r0(playlistBody)) {
            String line = c2.h.H0((String) rawLine).toString();
            if (c2.p_2.e0(line, "#EXTINF:", false)) {
                // 8 is the length of "#EXTINF:".
                String afterTag = line.substring(8);
                X1.g_2.d(afterTag, "substring(...)");
                String durationText = c2.h.E0(afterTag, ',');
                Double duration = null;
                try {
                    if (c2.g_2.a.f.matcher(durationText).matches()) {
                        duration = Double.valueOf(Double.parseDouble(durationText));
                    }
                } catch (NumberFormatException unused) {
                }
                // An unparseable duration counts as 0, so that segment starts at the same offset
                // as the next one.
                segmentSeconds = duration != null ? duration.doubleValue() : 0.0d;
            } else if (line.length() > 0 && !c2.p_2.e0(line, "#", false)) {
                urls.add(resolveUrl(line, baseUrl));
                // The offset is the sum of earlier durations. Durations 6, 6, 4.5 give offsets 0,
                // 6000, 12000.
                startOffsets.add(Long.valueOf((long) (elapsedSeconds * 1000)));
                elapsedSeconds += segmentSeconds;
            }
        }
        if (urls.isEmpty() || !c2.h.f0(playlistBody, "#EXT-X-ENDLIST", false)) {
            return false;
        }
        // Additions and the emptiness check in loadVariants share the segments lock.
        synchronized (this.segments) {
            ArrayList trackers = this.segments;
            long[] offsets = new long[startOffsets.size()];
            int i = 0;
            Iterator it = startOffsets.iterator();
            while (it.hasNext()) {
                offsets[i] = ((Number) it.next()).longValue();
                i++;
            }
            trackers.add(new SegmentTracker(id, active, urls, offsets));
        }
        return true;
    }

    /**
     * Queues segments from the one containing positionMs up to positionMs + leadMillis. At most 4
     * are pending for an active tracker and 8 otherwise.
     */
    public final void prefetchSegments(SegmentTracker tracker, long positionMs) {
        int maxPending = tracker.active ? 4 : 8;
        long[] offsets = tracker.offsets;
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
        // When no offset exceeds positionMs, nothing is queued.
        if (startIndex < 0) {
            return;
        }
        if (startIndex > 0) {
            startIndex--;
        }
        long endMs = positionMs + this.leadMillis;
        int index = startIndex;
        while (index < tracker.items.size() && offsets[index] <= endMs && tracker.pendingCount.get() < maxPending) {
            byte state = tracker.states[index];
            // Only states 0, 2 and 3 are requeued. Others, including 1, are left alone.
            if (state == 0 || (2 <= state && state < 4)) {
                // Marked 1 and counted before the async call, so a concurrent pass cannot queue
                // the same segment twice.
                tracker.states[index] = 1;
                tracker.pendingCount.incrementAndGet();
                long startedAt = System.currentTimeMillis();
                // TsSeeker receives the previous state and the start time of this request.
                this.client.a(buildRequest((String) tracker.items.get(index))).e(new TsSeeker(tracker, this, index, state, startedAt));
            }
            index++;
        }
    }

    public final void start() {
        // Calling start again while running does nothing.
        if (this.running) {
            return;
        }
        this.running = true;
        Thread thread = new Thread(new DispatchRunnable(1, this), "SegmentWarmer");
        thread.setDaemon(true);
        thread.start();
        this.warmerThread = thread;
    }

    public final void stop(boolean clearCache) {
        // Clearing running before the interrupt lets the warmer see the stop whichever check it
        // hits first.
        this.running = false;
        Thread thread = this.warmerThread;
        if (thread != null) {
            thread.interrupt();
        }
        this.warmerThread = null;
        if (clearCache) {
            try {
                // Failures of client.f.a() are ignored, so stop never throws.
                this.client.f.a();
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Absolute http(s) URLs pass through unchanged. Other paths are joined to base, and paths
     * starting with "/" are joined to base's scheme and host.
     */
    public static String resolveUrl(String src, String base) {
        if (c2.p_2.e0(src, "http://", false) || c2.p_2.e0(src, "https://", false)) {
            return src;
        }
        if (!c2.p_2.e0(src, "/", false)) {
            return c2.h.F0(base, '/') + "/" + src;
        }
        E.b_2 originMatch = c2.e_2.a(new c2.e_2("^(https?://[^/]+)"), base);
        X1.g_2.b(originMatch);
        return ((String) ((c2.d) originMatch.w()).get(1)) + src;
    }

    /** Rethrows any throwable, checked ones included, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
