/*
 * Stand-in for the app's API server, for tests and local runs (plain JDK, com.sun.net.httpserver).
 * It serves the endpoints listed in shared/notes/api.md section 7, the login paths the app side
 * uses (activation code, activation check, login) and /stub/activation/approve, which stands for
 * the provider's web page where a person approves a code. Replies are computed from stubs/data.json
 * (or the file named by -Dstubs.data) and from the request; favourites, ratings, progress,
 * feedback and activation approvals live in memory. Streams are HLS playlists made here that point
 * at the one short MPEG-TS segment in stubs/stream/.
 * Every user starts unpaid: /api/android/me answers can_watch_tv and video_room false and the
 * catalogue answers 403. Only test code makes a user paid, through setPaid() (or setPaidUntil(),
 * a plan with an end, which /api/android/home reports as "ending" in its last days).
 * Start: java -cp <classes> stubs.StubServer [port] from the repo root (default port 8089).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Loads the data file once in the constructor and indexes its users by username, its titles by id
 * and its series episodes by id, then passes each request to handle, which reads the body and asks
 * the synchronized route for a Reply. route tries the token-free paths first, then requires a path
 * matching WITH_TOKEN and a Bearer token equal to some user's data-file token, and lets only users
 * in the paid set reach catalogue and live-playlist paths, answering 403 to the rest. A null reply
 * from route becomes a logged 404, and a RuntimeException becomes a 500 carrying the exception
 * text. The in-memory maps are shared between the HTTP worker threads and the public test methods,
 * which is why both route and those methods are synchronized on the instance. Ratings saved
 * through /rate are added to the data's counts in the like and dislike numbers that details,
 * popular and rate report.
 */
public final class StubServer {
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");
    private static final Pattern MOVIE = Pattern.compile("/api/android/movie/(\\d+)(/play|/playlist\\.m3u8|/progress|/favorite|/rate)?");
    private static final Pattern CHANNEL_FAV = Pattern.compile("/api/android/channel/(\\d+)/favorite");
    private static final Pattern SCHEDULE = Pattern.compile("/api/epg/schedule/([^/]+)");
    private static final Pattern LIVE = Pattern.compile("/live/(\\d+)/index\\.m3u8");
    private static final Pattern IMAGE = Pattern.compile("/img/(poster|logo)/[\\w.-]+\\.png");
    // The paths that need a Bearer token; anything else falls through to the catch-all.
    private static final Pattern WITH_TOKEN = Pattern.compile("/api/android/(me|home|live/channels|favorites|adult/verify-pin|support"
            + "|channel/\\d+/favorite|movies(/coming-soon|/continue|/popular)?|movie/\\d+(/play|/playlist\\.m3u8|/progress|/favorite|/rate)?)"
            + "|/api/epg/search|/live/\\d+/index\\.m3u8");

    private record Reply(int status, String type, byte[] body) {}
    private record Progress(int position, int duration, long order) {}
    private static final class Activation {
        final String code, deviceId;
        final long created;
        String username;
        Activation(String code, String deviceId, long created) { this.code = code; this.deviceId = deviceId; this.created = created; }
    }
    private static final class Episode {
        final Map<String, Object> series, data;
        final int season;
        Episode(Map<String, Object> series, int season, Map<String, Object> data) { this.series = series; this.season = season; this.data = data; }
    }

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Object> data;
    private final byte[] segment;
    private final long startSec = Instant.now().getEpochSecond() / 60 * 60;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<Integer, Map<String, Object>> titles = new LinkedHashMap<>();
    private final Map<Integer, Episode> episodes = new LinkedHashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();

    // In-memory state, keyed by username where it belongs to a user.
    private final Set<String> paid = new LinkedHashSet<>();
    private final Map<String, Instant> paidUntil = new HashMap<>();
    private final Map<String, Activation> activations = new LinkedHashMap<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private final Map<String, Map<Integer, Progress>> progress = new HashMap<>();
    private final Map<String, Set<Integer>> favMovies = new HashMap<>();
    private final Map<String, Set<String>> favSeries = new HashMap<>();
    private final Map<String, Set<Integer>> favChannels = new HashMap<>();
    private final Map<String, Map<Integer, Integer>> ratings = new HashMap<>();
    private long progressCounter;
    private String latestCode;

    private StubServer(int port, Path dataFile) throws IOException {
        data = Json.parseObject(Files.readString(dataFile));
        Path dir = dataFile.toAbsolutePath().getParent();
        segment = Files.readAllBytes(dir.resolve(str(obj(data.get("stream")), "segment")));
        for (Object o : list(data.get("users"))) {
            Map<String, Object> u = obj(o);
            if (Boolean.TRUE.equals(u.get("paid")))
                System.err.println("stubs: ignoring paid=true for " + str(u, "username") + " (only setPaid makes a user paid)");
            users.put(str(u, "username"), u);
        }
        for (String key : List.of("films", "films_4k", "series"))
            for (Object o : list(data.get(key))) titles.put(num(obj(o), "id"), obj(o));
        for (Object o : list(data.get("series"))) {
            Map<String, Object> s = obj(o);
            for (Object so : list(s.get("seasons")))
                for (Object eo : list(obj(so).get("episodes")))
                    episodes.put(num(obj(eo), "id"), new Episode(s, num(obj(so), "season"), obj(eo)));
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    // ---- Java API for tests and the start command ----

    /** Starts on 127.0.0.1:port (0 = any free port), reading -Dstubs.data or stubs/data.json. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port, Path.of(System.getProperty("stubs.data", "stubs/data.json")));
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The only way to make a user paid. */
    public synchronized void setPaid(String username, boolean isPaid) {
        user(username);
        if (isPaid) paid.add(username); else paid.remove(username);
        paidUntil.remove(username);
    }

    public synchronized boolean isPaid(String username) { return paid.contains(username); }

    /**
     * Makes a user paid with a plan that ends at the given time: within the data's ending_days
     * before it, /api/android/home answers banner_status "ending".
     */
    public synchronized void setPaidUntil(String username, Instant until) {
        setPaid(username, true);
        paidUntil.put(username, until);
    }

    /** The data file's token of a user. */
    public synchronized String token(String username) { return str(user(username), "token"); }

    /** Approves a pending code for a user, as the provider's web page would. False for an unknown or expired code. */
    public synchronized boolean approve(String code, String username) {
        Activation a = activations.get(code);
        if (a == null || expired(a) || !users.containsKey(username)) return false;
        a.username = username;
        return true;
    }

    /** The code most recently handed out by /api/tv/activation/code, or null. */
    public synchronized String latestActivationCode() { return latestCode; }

    /** Support messages received: username, category, message, context. */
    public synchronized List<Map<String, Object>> feedback() {
        List<Map<String, Object>> copy = new ArrayList<>();
        for (Map<String, Object> f : feedback) copy.add(new LinkedHashMap<>(f));
        return copy;
    }

    /** Saved positions in seconds by title or episode id. */
    public synchronized Map<Integer, Integer> progress(String username) {
        Map<Integer, Integer> out = new LinkedHashMap<>();
        progress.getOrDefault(username, Map.of()).forEach((id, p) -> out.put(id, p.position()));
        return out;
    }

    public synchronized Set<Integer> favoriteMovies(String username) { return new LinkedHashSet<>(favMovies.getOrDefault(username, Set.of())); }

    public synchronized Set<String> favoriteSeries(String username) { return new LinkedHashSet<>(favSeries.getOrDefault(username, Set.of())); }

    public synchronized Set<Integer> favoriteChannels(String username) { return new LinkedHashSet<>(favChannels.getOrDefault(username, Set.of())); }

    /** Ratings (-1, 0, 1) by title id. */
    public synchronized Map<Integer, Integer> ratings(String username) { return new LinkedHashMap<>(ratings.getOrDefault(username, Map.of())); }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(s.baseUrl());
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        String body = "";
        try {
            body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            r = route(ex, body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            r = json(500, msg("stub error: " + e));
        }
        if (r == null) {
            System.err.println("stubs: unmatched " + ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host")
                    + ex.getRequestURI() + (body.isEmpty() ? "" : " body=" + body));
            r = json(404, msg("No route for " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath()));
        }
        ex.getResponseHeaders().set("Content-Type", r.type());
        ex.sendResponseHeaders(r.status(), r.body().length == 0 ? -1 : r.body().length);
        ex.getResponseBody().write(r.body());
        ex.close();
    }

    private synchronized Reply route(HttpExchange ex, String body) {
        String m = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        Map<String, Object> in = Json.parseObject(body);
        Matcher mt = null;
        boolean get = m.equals("GET"), post = m.equals("POST");

        // Paths without a token.
        if (post && path.equals("/api/tv/activation/code")) return activationCode(in);
        if (post && path.equals("/api/tv/activation/check")) return activationCheck(in);
        if (post && path.equals("/api/tv/login")) return login(in);
        if (post && path.equals("/stub/activation/approve")) {
            String code = str(in, "activation_code");
            if (!activations.containsKey(code)) return json(404, msg("Unknown activation code"));
            if (!users.containsKey(str(in, "username"))) return json(404, msg("Unknown user"));
            return approve(code, str(in, "username")) ? json(200, Map.of("status", "approved")) : json(404, msg("Activation code expired"));
        }
        if (get && path.equals("/api/android/app-version")) return json(200, data.get("app_version"));
        if (get && (mt = SCHEDULE.matcher(path)).matches()) return schedule(mt.group(1), q);
        if (get && path.equals("/stream/seg0.ts")) return new Reply(200, "video/mp2t", segment);
        if (get && IMAGE.matcher(path).matches()) return new Reply(200, "image/png", image(path));

        if (!WITH_TOKEN.matcher(path).matches()) return null;
        String username = userOf(ex);
        if (username == null) return json(401, msg("Missing or unknown token"));
        Map<String, Object> u = users.get(username);

        if (get && path.equals("/api/android/me")) return me(username, u);
        if (get && path.equals("/api/android/home")) return home(username, u, q.get("now"));
        if (get && path.equals("/api/android/live/channels")) return channels();
        if (get && path.equals("/api/android/favorites")) return favorites(username);
        if (get && path.equals("/api/epg/search")) return search(q.getOrDefault("q", ""));
        if (post && path.equals("/api/android/adult/verify-pin"))
            return str(in, "pin").equals(str(data, "adult_pin")) ? json(200, Map.of("ok", true)) : json(422, msg("Wrong PIN"));
        if (post && path.equals("/api/android/support")) return support(username, in);
        if (post && (mt = CHANNEL_FAV.matcher(path)).matches()) return channelFavorite(username, Integer.parseInt(mt.group(1)), in);

        // From here on: the catalogue and streams, for paid users only.
        boolean live = get && (mt = LIVE.matcher(path)).matches();
        boolean catalogue = path.startsWith("/api/android/movies") || MOVIE.matcher(path).matches();
        if (!live && !catalogue) return null;
        if (!paid.contains(username)) return json(403, msg("Your plan does not include this content"));
        if (live) return livePlaylist(Integer.parseInt(mt.group(1)), q.get("utc"));
        if (get && path.equals("/api/android/movies")) return movies(q);
        if (get && path.equals("/api/android/movies/coming-soon")) return comingSoon(q.get("type"));
        if (get && path.equals("/api/android/movies/continue")) return continueWatching(username);
        if (get && path.equals("/api/android/movies/popular")) return popular(q.get("type"));
        if ((mt = MOVIE.matcher(path)).matches()) {
            int id = Integer.parseInt(mt.group(1));
            String sub = mt.group(2) == null ? "" : mt.group(2);
            if (!titles.containsKey(id) && !episodes.containsKey(id)) return json(404, msg("Unknown title " + id));
            if (get && sub.isEmpty()) return details(username, id);
            if (get && sub.equals("/play")) return play(id);
            if (get && sub.equals("/playlist.m3u8")) return vodPlaylist(id);
            if (post && sub.equals("/progress")) return saveProgress(username, id, in);
            if (m.equals("DELETE") && sub.equals("/progress")) {
                progress.getOrDefault(username, new HashMap<>()).remove(id);
                return json(200, Map.of("ok", true));
            }
            if (post && sub.equals("/favorite")) return movieFavorite(username, id, in);
            if (post && sub.equals("/rate")) return rate(username, id, in);
        }
        return null;
    }

    private String userOf(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        if (h == null || !h.startsWith("Bearer ")) return null;
        String token = h.substring(7).trim();
        for (Map<String, Object> u : users.values())
            if (!token.isEmpty() && token.equals(str(u, "token"))) return str(u, "username");
        return null;
    }

    // ---- Login ----

    private boolean expired(Activation a) {
        return System.currentTimeMillis() - a.created > num(data, "activation_minutes") * 60_000L;
    }

    private Reply activationCode(Map<String, Object> in) {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        String code;
        do {
            StringBuilder b = new StringBuilder();
            for (int k = 0; k < 6; k++) b.append(alphabet.charAt(random.nextInt(alphabet.length())));
            code = b.toString();
        } while (activations.containsKey(code));
        activations.values().removeIf(this::expired);
        activations.put(code, new Activation(code, str(in, "device_id"), System.currentTimeMillis()));
        latestCode = code;
        return json(200, Map.of("activation_code", code));
    }

    private Reply activationCheck(Map<String, Object> in) {
        Activation a = activations.get(str(in, "activation_code"));
        String device = str(in, "device_id");
        if (a == null || expired(a) || (!a.deviceId.isEmpty() && !device.isEmpty() && !a.deviceId.equals(device)))
            return json(200, Map.of("status", "expired"));
        if (a.username == null) return json(200, Map.of("status", "pending"));
        return json(200, Map.of("status", "approved", "token", str(users.get(a.username), "token")));
    }

    private Reply login(Map<String, Object> in) {
        String code = str(in, "code").trim();
        for (Map<String, Object> u : users.values())
            if (!code.isEmpty() && (code.equals(str(u, "password")) || code.equals(str(u, "token"))))
                return json(200, Map.of("token", str(u, "token")));
        return json(401, msg("Wrong code or password"));
    }

    // ---- Account ----

    private Reply me(String username, Map<String, Object> u) {
        boolean p = paid.contains(username);
        List<String> names = new ArrayList<>();
        for (Object o : list(data.get("channels"))) {
            String n = str(obj(o), "package_name");
            if (!n.isEmpty() && !names.contains(n)) names.add(n);
        }
        List<Object> packages = new ArrayList<>();
        for (int k = 0; k < num(u, "packages"); k++)
            packages.add(Map.of("id", k + 1, "name", k < names.size() ? names.get(k) : "Package " + (k + 1)));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("can_watch_tv", p);
        out.put("video_room", p);
        out.put("plan", Map.of("name", str(u, "plan")));
        out.put("user", Map.of("username", username, "name", str(u, "name"), "email", str(u, "email")));
        out.put("packages", packages);
        return json(200, out);
    }

    private Reply home(String username, Map<String, Object> u, String nowParam) {
        OffsetDateTime now;
        try {
            // A raw "+" in the offset arrives decoded as a space.
            now = nowParam == null ? OffsetDateTime.now(ZoneOffset.UTC) : OffsetDateTime.parse(nowParam.replace(' ', '+'));
        } catch (RuntimeException e) {
            return json(400, msg("now must be ISO-8601 with an offset"));
        }
        Instant until = paidUntil.get(username);
        boolean ending = until != null && !now.toInstant().isBefore(until.minusSeconds(num(data, "ending_days") * 86_400L));
        String status = !paid.contains(username) ? "ended" : ending ? "ending" : "active";
        Map<String, Object> banner = obj(obj(data.get("banner")).get(status));
        int h = now.getHour();
        String slot = h >= 5 && h < 12 ? "morning" : h >= 12 && h < 17 ? "afternoon" : h >= 17 && h < 23 ? "evening" : "night";
        List<Object> pool = list(obj(data.get("greetings")).get(slot));
        int index = pool.isEmpty() ? 0 : now.getDayOfYear() % pool.size();
        String first = str(u, "name").split(" ")[0];
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("banner_status", status);
        out.put("banner_title", str(banner, "title"));
        out.put("banner_subtitle", str(banner, "subtitle"));
        out.put("greeting_text", pool.isEmpty() ? "" : String.valueOf(pool.get(index)).replace("{name}", first));
        out.put("greet_time_slot", slot);
        out.put("greet_pool_index", index);
        return json(200, out);
    }

    private Reply support(String username, Map<String, Object> in) {
        if (str(in, "category").isBlank()) return json(400, msg("category is required"));
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("username", username);
        f.put("category", str(in, "category"));
        f.put("message", str(in, "message"));
        f.put("context", str(in, "context"));
        feedback.add(f);
        return json(200, Map.of("ok", true));
    }

    // ---- Live TV and EPG ----

    private Reply channels() {
        List<Object> out = new ArrayList<>();
        for (Object o : list(data.get("channels"))) {
            Map<String, Object> c = new LinkedHashMap<>(obj(o));
            c.put("logo", url(str(c, "logo")));
            c.put("playback_url", url(str(c, "playback_url")));
            out.add(c);
        }
        return json(200, Map.of("channels", out));
    }

    private Reply channelFavorite(String username, int id, Map<String, Object> in) {
        boolean known = list(data.get("channels")).stream().anyMatch(o -> num(obj(o), "id") == id);
        if (!known) return json(404, msg("Unknown channel " + id));
        Set<Integer> set = favChannels.computeIfAbsent(username, k -> new LinkedHashSet<>());
        if (!Boolean.FALSE.equals(in.get("favorited"))) set.add(id); else set.remove(id);
        return json(200, Map.of("id", id, "favorited", set.contains(id)));
    }

    private Reply favorites(String username) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("movies", favMovies.getOrDefault(username, Set.of()));
        out.put("series", favSeries.getOrDefault(username, Set.of()));
        out.put("channels", favChannels.getOrDefault(username, Set.of()));
        return json(200, out);
    }

    /** Programmes of a tvg_id overlapping [from, to): its list repeats end to end from the epoch. */
    private List<Map<String, Object>> programmes(String tvg, long from, long to) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Object> loop = list(obj(data.get("epg")).get(tvg));
        long cycle = 0;
        for (Object p : loop) cycle += num(obj(p), "minutes") * 60L;
        if (cycle <= 0 || to <= from) return out;
        to = Math.min(to, from + 15 * 86400L);
        long t = Math.floorDiv(from, cycle) * cycle;
        for (int k = 0; t < to; k = (k + 1) % loop.size()) {
            Map<String, Object> p = obj(loop.get(k));
            long end = t + num(p, "minutes") * 60L;
            if (end > from) {
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("start_time", iso(t));
                e.put("end_time", iso(end));
                e.put("title", str(p, "title"));
                e.put("description", str(p, "description"));
                out.add(e);
            }
            t = end;
        }
        return out;
    }

    private Reply schedule(String tvg, Map<String, String> q) {
        long now = Instant.now().getEpochSecond();
        try {
            long from = q.containsKey("from") ? OffsetDateTime.parse(q.get("from")).toEpochSecond() : now - 4 * 3600;
            long to = q.containsKey("to") ? OffsetDateTime.parse(q.get("to")).toEpochSecond() : now + 10 * 3600;
            return json(200, programmes(tvg, from, to));
        } catch (RuntimeException e) {
            return json(400, msg("from and to must be ISO-8601 times with an offset or Z"));
        }
    }

    private Reply search(String text) {
        String needle = text.trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> out = new ArrayList<>();
        if (needle.length() < 2) return json(200, out);
        long now = Instant.now().getEpochSecond();
        for (Object o : list(data.get("channels"))) {
            Map<String, Object> c = obj(o);
            long days = Math.max(1, num(c, "archive_days"));
            for (Map<String, Object> p : programmes(str(c, "tvg_id"), now - days * 86400, now + 86400)) {
                if (!str(p, "title").toLowerCase(Locale.ROOT).contains(needle)) continue;
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("tvg_id", str(c, "tvg_id"));
                r.put("channel_name", str(c, "name"));
                r.put("title", p.get("title"));
                r.put("start_time", p.get("start_time"));
                r.put("end_time", p.get("end_time"));
                out.add(r);
            }
        }
        // Nearest to now first, at most 50.
        out.sort(Comparator.comparingLong(r -> Math.abs(OffsetDateTime.parse(str(r, "start_time")).toEpochSecond() - now)));
        return json(200, out.subList(0, Math.min(50, out.size())));
    }

    // ---- HLS ----

    private double segSeconds() { return ((Number) obj(data.get("stream")).get("seconds")).doubleValue(); }

    /** Live: a sliding window ending now. With utc= (archive): a VOD run of segments from that time. */
    private Reply livePlaylist(int channelId, String utc) {
        boolean known = list(data.get("channels")).stream()
                .anyMatch(o -> num(obj(o), "id") == channelId && !str(obj(o), "playback_url").isBlank());
        if (!known) return json(404, msg("Unknown channel " + channelId));
        double d = segSeconds();
        long now = Instant.now().getEpochSecond();
        Map<String, Object> stream = obj(data.get("stream"));
        long first, count;
        boolean archive = false;
        try {
            archive = utc != null && Long.parseLong(utc) < now;
            if (archive) {
                first = (long) (Long.parseLong(utc) / d);
                count = Math.max(1, Math.min(num(stream, "archive_segments"), (long) ((now - first * d) / d)));
            } else {
                // Only whole segments that have ended by now.
                count = num(stream, "live_window");
                first = (long) (now / d) - count;
            }
        } catch (NumberFormatException e) {
            return json(400, msg("utc must be unix seconds"));
        }
        StringBuilder b = header(d, first).append(archive ? "#EXT-X-PLAYLIST-TYPE:VOD\n" : "");
        for (long k = first; k < first + count; k++) {
            if (k > first) b.append("#EXT-X-DISCONTINUITY\n");
            b.append("#EXT-X-PROGRAM-DATE-TIME:")
                    .append(DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(Instant.ofEpochMilli((long) (k * d * 1000)).atOffset(ZoneOffset.UTC)))
                    .append('\n');
            segmentLine(b, d, "c=" + channelId + "&n=" + k);
        }
        if (archive) b.append("#EXT-X-ENDLIST\n");
        return m3u8(b);
    }

    private Reply vodPlaylist(int id) {
        if (!episodes.containsKey(id) && titles.get(id).containsKey("seasons")) return json(404, msg("Pick an episode"));
        double d = segSeconds();
        long count = (long) Math.ceil(duration(id) / d);
        StringBuilder b = header(d, 0).append("#EXT-X-PLAYLIST-TYPE:VOD\n");
        for (long k = 0; k < count; k++) {
            if (k > 0) b.append("#EXT-X-DISCONTINUITY\n");
            segmentLine(b, d, "n=" + k);
        }
        return m3u8(b.append("#EXT-X-ENDLIST\n"));
    }

    // Every entry is the same short file, so each starts a new discontinuity; the discontinuity
    // sequence equals the media sequence.
    private StringBuilder header(double d, long first) {
        return new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + (long) Math.ceil(d)
                + "\n#EXT-X-MEDIA-SEQUENCE:" + first + "\n#EXT-X-DISCONTINUITY-SEQUENCE:" + first + "\n");
    }

    private void segmentLine(StringBuilder b, double d, String tag) {
        b.append(String.format(Locale.ROOT, "#EXTINF:%.3f,\n", d)).append("/stream/seg0.ts?").append(tag).append('\n');
    }

    private Reply m3u8(StringBuilder b) {
        return new Reply(200, "application/vnd.apple.mpegurl", b.toString().getBytes(StandardCharsets.UTF_8));
    }

    private byte[] image(String path) {
        return images.computeIfAbsent(path, p -> {
            boolean poster = p.startsWith("/img/poster/");
            BufferedImage img = new BufferedImage(poster ? 120 : 64, poster ? 180 : 64, BufferedImage.TYPE_INT_RGB);
            Color c = Color.getHSBColor((p.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
            for (int x = 0; x < img.getWidth(); x++)
                for (int y = 0; y < img.getHeight(); y++)
                    img.setRGB(x, y, (y * 4 < img.getHeight() ? c.darker() : c).getRGB());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        });
    }

    // ---- Catalogue ----

    private List<Map<String, Object>> catalogue(String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : titles.values()) {
            boolean series = t.containsKey("seasons");
            if ("films".equals(type) && series || "series".equals(type) && !series) continue;
            out.add(t);
        }
        return out;
    }

    private Reply movies(Map<String, String> q) {
        List<Map<String, Object>> list = catalogue(q.get("type"));
        String category = q.getOrDefault("category", "").trim().toLowerCase(Locale.ROOT);
        String text = q.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
        list.removeIf(t -> !category.isEmpty() && !genres(t).contains(category) && !section(t).equals(category)
                || !text.isEmpty() && !str(t, "title").toLowerCase(Locale.ROOT).contains(text));
        String sort = q.getOrDefault("sort", "new");
        if (sort.equals("new")) list.sort(Comparator.comparingLong(t -> num(t, "added_days_ago")));
        if (sort.equals("rating")) list.sort(Comparator.comparingDouble(t -> -dbl(t, "rating")));
        if (sort.equals("title")) list.sort(Comparator.comparing(t -> str(t, "title")));
        int perPage = Math.max(1, num(data, "per_page"));
        int page;
        try {
            page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
        } catch (NumberFormatException e) {
            return json(400, msg("page must be a number"));
        }
        List<Object> tiles = new ArrayList<>();
        for (int k = (page - 1) * perPage; k < Math.min(list.size(), page * perPage); k++) {
            Map<String, Object> t = list.get(k);
            Map<String, Object> tile = base(t);
            tile.put("episodes", countEpisodes(t));
            tile.put("genres", str(t, "genres"));
            tile.put("country", str(t, "country"));
            tile.put("added", iso(startSec - num(t, "added_days_ago") * 86400L));
            tile.put("section", section(t));
            tiles.add(tile);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("tiles", tiles);
        out.put("total", list.size());
        out.put("per_page", perPage);
        return json(200, out);
    }

    private Reply comingSoon(String type) {
        long now = Instant.now().getEpochSecond();
        List<Object> tiles = new ArrayList<>();
        for (Object o : list(data.get("coming_soon"))) {
            Map<String, Object> c = obj(o);
            long unlocks = startSec + num(c, "unlocks_in_minutes") * 60L;
            if (unlocks <= now || type != null && !type.equals(str(c, "type"))) continue;
            Map<String, Object> tile = new LinkedHashMap<>();
            tile.put("id", num(c, "id"));
            tile.put("title", str(c, "title"));
            tile.put("episodes", num(c, "episodes"));
            tile.put("unlocks_at", unlocks);
            tile.put("poster", url(str(c, "poster")));
            tiles.add(tile);
        }
        return json(200, Map.of("tiles", tiles));
    }

    private Reply continueWatching(String username) {
        List<Map.Entry<Integer, Progress>> entries = new ArrayList<>(progress.getOrDefault(username, Map.of()).entrySet());
        entries.sort(Comparator.comparingLong(e -> -e.getValue().order()));
        List<Object> tiles = new ArrayList<>();
        for (Map.Entry<Integer, Progress> e : entries) {
            int id = e.getKey();
            Map<String, Object> t = episodes.containsKey(id) ? episodes.get(id).series : titles.get(id);
            Map<String, Object> tile = base(t);
            tile.put("id", id);
            // An episode shows as its series and code ("Dark S01E04", api.md E8), which the app
            // turns into one entry per series.
            tile.put("title", episodes.containsKey(id) ? episodeCode(id) : str(t, "title"));
            int dur = e.getValue().duration() > 0 ? e.getValue().duration() : duration(id);
            tile.put("percent", percent(e.getValue().position(), dur));
            tile.put("position_seconds", e.getValue().position());
            tile.put("duration_seconds", dur);
            tiles.add(tile);
        }
        return json(200, Map.of("tiles", tiles));
    }

    /** Titles of a type with at least popular_min_likes likes, most liked first: ids, and titles for series. */
    private Reply popular(String type) {
        List<Map<String, Object>> list = catalogue(type);
        list.removeIf(t -> votes(t, 1) < num(data, "popular_min_likes"));
        list.sort(Comparator.comparingInt(t -> -votes(t, 1)));
        List<Object> ids = new ArrayList<>(), names = new ArrayList<>();
        for (Map<String, Object> t : list) {
            ids.add(num(t, "id"));
            if (t.containsKey("seasons")) names.add(str(t, "title"));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("ids", ids);
        out.put("names", names);
        return json(200, out);
    }

    private Reply details(String username, int id) {
        Episode ep = episodes.get(id);
        Map<String, Object> t = ep != null ? ep.series : titles.get(id);
        Map<String, Object> out = base(t);
        out.put("id", id);
        out.put("genres", str(t, "genres"));
        out.put("country", str(t, "country"));
        out.put("director", str(t, "director"));
        out.put("description", str(t, "description"));
        out.put("likes", votes(t, 1));
        out.put("dislikes", votes(t, -1));
        out.put("user_rating", ratings.getOrDefault(username, Map.of()).getOrDefault(num(t, "id"), 0));
        List<Object> list = new ArrayList<>();
        int last = 0;
        long lastOrder = -1;
        if (ep != null) {
            out.put("title", episodeTitle(id));
        } else {
            Map<Integer, Progress> mine = progress.getOrDefault(username, Map.of());
            for (Object so : list(t.get("seasons"))) {
                for (Object eo : list(obj(so).get("episodes"))) {
                    int eid = num(obj(eo), "id");
                    Progress p = mine.get(eid);
                    int pos = p == null ? 0 : p.position();
                    int pct = percent(pos, p != null && p.duration() > 0 ? p.duration() : duration(eid));
                    Map<String, Object> e = new LinkedHashMap<>();
                    e.put("id", eid);
                    e.put("title", episodeTitle(eid));
                    e.put("season", num(obj(so), "season"));
                    e.put("episode", num(obj(eo), "episode"));
                    e.put("is_4k", false);
                    e.put("resume_position", pos);
                    e.put("percent", pct);
                    e.put("watched", pct >= 90);
                    list.add(e);
                    if (p != null && p.order() > lastOrder) { lastOrder = p.order(); last = eid; }
                }
            }
        }
        out.put("last_episode_id", last);
        out.put("episodes", list);
        return json(200, out);
    }

    private Reply play(int id) {
        if (!episodes.containsKey(id) && titles.get(id).containsKey("seasons")) return json(404, msg("Pick an episode"));
        return json(200, Map.of("playback_url", baseUrl() + "/api/android/movie/" + id + "/playlist.m3u8"));
    }

    private Reply saveProgress(String username, int id, Map<String, Object> in) {
        if (!(in.get("position") instanceof Number)) return json(400, msg("position is required"));
        int duration = in.get("duration") instanceof Number ? ((Number) in.get("duration")).intValue() : 0;
        progress.computeIfAbsent(username, k -> new HashMap<>())
                .put(id, new Progress(((Number) in.get("position")).intValue(), duration, ++progressCounter));
        return json(200, Map.of("ok", true));
    }

    private Reply movieFavorite(String username, int id, Map<String, Object> in) {
        Map<String, Object> t = titles.get(id);
        if (t == null) return json(404, msg("Episodes cannot be favourites"));
        boolean on = !Boolean.FALSE.equals(in.get("favorited"));
        if (t.containsKey("seasons")) {
            Set<String> set = favSeries.computeIfAbsent(username, k -> new LinkedHashSet<>());
            if (on) set.add(str(t, "title")); else set.remove(str(t, "title"));
        } else {
            Set<Integer> set = favMovies.computeIfAbsent(username, k -> new LinkedHashSet<>());
            if (on) set.add(id); else set.remove(id);
        }
        return json(200, Map.of("id", id, "favorited", on));
    }

    private Reply rate(String username, int id, Map<String, Object> in) {
        Map<String, Object> t = titles.get(id);
        if (t == null) return json(404, msg("Rate the series, not an episode"));
        int value = in.get("value") instanceof Number ? Integer.signum(((Number) in.get("value")).intValue()) : 0;
        ratings.computeIfAbsent(username, k -> new HashMap<>()).put(id, value);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("value", value);
        out.put("likes", votes(t, 1));
        out.put("dislikes", votes(t, -1));
        return json(200, out);
    }

    // ---- Catalogue helpers ----

    private Map<String, Object> base(Map<String, Object> t) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", num(t, "id"));
        out.put("title", str(t, "title"));
        out.put("year", t.get("year"));
        out.put("rating", t.get("rating"));
        out.put("is_4k", Boolean.TRUE.equals(t.get("is_4k")));
        out.put("is_series", t.containsKey("seasons"));
        out.put("poster", url(str(t, "poster")));
        return out;
    }

    private static String section(Map<String, Object> t) {
        return t.containsKey("seasons") ? "series" : Boolean.TRUE.equals(t.get("is_4k")) ? "4k" : "films";
    }

    private static List<String> genres(Map<String, Object> t) {
        List<String> out = new ArrayList<>();
        for (String g : str(t, "genres").split(",")) out.add(g.trim().toLowerCase(Locale.ROOT));
        return out;
    }

    private static int countEpisodes(Map<String, Object> t) {
        int n = 0;
        for (Object so : list(t.get("seasons"))) n += list(obj(so).get("episodes")).size();
        return n;
    }

    private String episodeTitle(int id) {
        Episode e = episodes.get(id);
        return String.format(Locale.ROOT, "%s S%02dE%02d %s", str(e.series, "title"), e.season, num(e.data, "episode"), str(e.data, "name"));
    }

    private String episodeCode(int id) {
        Episode e = episodes.get(id);
        return String.format(Locale.ROOT, "%s S%02dE%02d", str(e.series, "title"), e.season, num(e.data, "episode"));
    }

    private int duration(int id) {
        return num(episodes.containsKey(id) ? episodes.get(id).data : titles.get(id), "duration");
    }

    private static int percent(int position, int duration) {
        return duration <= 0 ? 0 : Math.min(100, (int) (position * 100L / duration));
    }

    /** Likes (value 1) or dislikes (-1): the data's count plus the users' ratings held in memory. */
    private int votes(Map<String, Object> t, int value) {
        int n = num(t, value > 0 ? "likes" : "dislikes");
        for (Map<Integer, Integer> r : ratings.values())
            if (Integer.valueOf(value).equals(r.get(num(t, "id")))) n++;
        return n;
    }

    // ---- Small helpers ----

    private Map<String, Object> user(String username) {
        Map<String, Object> u = users.get(username);
        if (u == null) throw new IllegalArgumentException("Unknown user " + username);
        return u;
    }

    private String url(String pathOrUrl) {
        return pathOrUrl.startsWith("/") ? baseUrl() + pathOrUrl : pathOrUrl;
    }

    private static String iso(long epochSecond) {
        return ISO.format(Instant.ofEpochSecond(epochSecond).atOffset(ZoneOffset.UTC));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            if (part.isEmpty()) continue;
            q.put(URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static Map<String, Object> msg(String message) { return Map.of("message", message); }

    private static Reply json(int status, Object value) {
        return new Reply(status, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> obj(Object o) { return o instanceof Map ? (Map<String, Object>) o : Map.of(); }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) { return o instanceof List ? (List<Object>) o : List.of(); }

    private static String str(Map<String, Object> m, String k) {
        Object v = m.get(k);
        return v == null ? "" : String.valueOf(v);
    }

    private static int num(Map<String, Object> m, String k) {
        return m.get(k) instanceof Number ? ((Number) m.get(k)).intValue() : 0;
    }

    private static double dbl(Map<String, Object> m, String k) {
        return m.get(k) instanceof Number ? ((Number) m.get(k)).doubleValue() : 0;
    }
}
