/*
 * Wraps a JSON API: each fetch method builds a path, reads it through httpGet with a bearer token
 * and the JSON Accept header, and maps the "tiles" array or object fields into Tile, UpcomingTitle,
 * ContinueWatchingItem, Episode and TitleDetail values, with missing or empty fields becoming null
 * or fixed defaults. Writes (progress, support messages) go through sendRequest instead. Both
 * request paths share the one static client, configured once with 20- and 30-second settings.
 * fetchMovies drives fetchPage page by page, either one after another or in parallel when the
 * server reports a total. Checked exceptions leave every method unchanged through sneakyThrow.
 */
package app.library;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.HashUtils;
import core.AppHolder;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class MovieApi {

    /**
     * Shared by httpGet and sendRequest; set in the static initializer, so every request in the
     * class uses the same configuration.
     */
    public static final OkHttpClient client;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(20L, TimeUnit.SECONDS);
        builder.readTimeout(30L, TimeUnit.SECONDS);
        client = builder.build();
    }

    /**
     * Loads all tiles of one type sorted by "new" and reports progress to onProgress.invoke as
     * (items loaded so far, server total or null). A first page shorter than its page size is the
     * whole result; with no total the pages are read one by one, otherwise the remaining pages are
     * read in parallel and merged in page order.
     */
    public static List fetchMovies(String token, String type, Function2 onProgress) {
        try {
            PageResult fetchPage = fetchPage(token, type, 1, null, null, "new");
            List firstItems = (List) fetchPage.items;
            Integer firstCount = firstItems.size();
            Integer totalOverride = (Integer) fetchPage.total;
            // The first progress report goes out before any other page is requested, so the caller
            // sees the first page's count at once.
            onProgress.invoke(firstCount, totalOverride);
            // A short first page means there is nothing more; for example 12 items with a page
            // size of 60 returns those 12 with no further requests.
            if (firstItems.size() < fetchPage.perPage) {
                return firstItems;
            }
            // Without a total the number of pages is unknown, so pages are read in order until one
            // comes back short.
            if (totalOverride == null) {
                int perPage = fetchPage.perPage;
                ArrayList allItems = new ArrayList(firstItems);
                // Page 400 is a hard stop even if every page is full.
                for (int page = 2; page <= 400; page++) {
                    List pageItems = fetchMoviePage(page, token, type);
                    allItems.addAll(pageItems);
                    onProgress.invoke(allItems.size(), null);
                    // A short page ends the loop. When the last page is exactly full, one more
                    // request is made and it must come back short.
                    if (pageItems.size() < perPage) {
                        break;
                    }
                }
                return allItems;
            }
            // The total is known: the remaining pages are fetched in parallel, at most 400 pages.
            int totalCount = totalOverride.intValue();
            int perPage = fetchPage.perPage;
            // Ceiling division that never divides by zero, because fetchPage keeps the page size
            // at 1 or more and the total above 0: total 130 with 60 per page gives (130 + 59) / 60
            // = 3 pages.
            int pageCount = (totalCount + perPage - 1) / perPage;
            int maxPages = 400;
            if (pageCount <= 400) {
                maxPages = pageCount;
            }
            // Slots are indexed by page number, so slot 0 is never used and slot 1 holds the first
            // page already loaded.
            List[] pages = new List[maxPages + 1];
            pages[1] = firstItems;
            // Shared by all PageLoader tasks as the running count of loaded items, starting
            // from the first page's size.
            AtomicInteger loaded = new AtomicInteger(firstItems.size());
            int threadCount = RangesKt.coerceIn(3, 1, 6);
            ExecutorService executor = Executors.newFixedThreadPool(threadCount);
            try {
                // Each page number from 2 up to maxPages gets one PageLoader, which writes into
                // its own slot of pages. When maxPages is 1 no task is submitted.
                IntProgression range = new IntRange(2, maxPages);
                ArrayList futures = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
                IntIterator iterator = range.iterator();
                while (iterator.hasNext()) {
                    int pageNumber = iterator.nextInt();
                    futures.add(executor.submit(new PageLoader(token, type, pageNumber, pages, onProgress, loaded, totalOverride)));
                }
                // Waits for the futures in the order they were submitted; the first one that
                // failed ends the wait with an ExecutionException.
                Iterator it = futures.iterator();
                while (it.hasNext()) {
                    ((Future) it.next()).get();
                }
            } catch (ExecutionException e) {
                // The task's own exception is rethrown in place of the wrapper. A cause that is
                // not an Exception, such as an Error, leaves the wrapper itself to be thrown.
                Throwable cause = e.getCause();
                Exception exc = cause instanceof Exception ? (Exception) cause : null;
                throw exc != null ? exc : e;
            } finally {
                // Runs on success and on failure alike, so worker threads that are still running
                // are interrupted and no pool outlives the call.
                executor.shutdownNow();
            }
            // Capacity is the server total, the expected size of the merged list.
            ArrayList merged = new ArrayList((int) totalOverride);
            int pageIndex = 1;

            // Joins the pages from slot 1 to maxPages in page order, whatever order the tasks
            // finished in. Any slot still null is skipped.
            if (1 <= maxPages) {
                while (true) {
                    List pageMovies = pages[pageIndex];
                    if (pageMovies != null) {
                        merged.addAll(pageMovies);
                    }
                    if (pageIndex == maxPages) {
                        break;
                    }
                    pageIndex++;
                }
            }
            return merged;
        } catch (Throwable t) {
            // Rethrows the original throwable unchanged, whether it is checked or unchecked.
            throw sneakyThrow(t);
        }
    }

    /**
     * Reads upcoming titles as UpcomingTitle values. A response without a "tiles" array gives CollectionsKt.emptyList()
     * rather than a new list.
     */
    public static List fetchComingSoon(String token, String type) {
        try {
            Intrinsics.checkNotNullParameter(token, "token");
            JSONArray tiles = new JSONObject(httpGet(token, "/api/android/movies/coming-soon?type=".concat(type))).optJSONArray("tiles");
            if (tiles == null) {
                return CollectionsKt.emptyList();
            }
            IntRange range = RangesKt.until(0, tiles.length());
            ArrayList result = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
            IntIterator iterator = range.iterator();
            while (iterator.hasNext()) {
                JSONObject tile = tiles.getJSONObject(iterator.nextInt());
                tile.getInt("id");
                String title = tile.optString("title");
                Intrinsics.checkNotNullExpressionValue(title, "optString(...)");
                // unlocks_at is multiplied by 1000 before it is stored, so 1700 becomes 1700000,
                // and a missing value gives 0. A poster that is null or empty becomes null, and a
                // missing episodes count becomes 0.
                result.add(new UpcomingTitle(tile.optInt("episodes", 0), tile.optLong("unlocks_at", 0L) * 1000, title, tile.isNull("poster") ? null : tile.optString("poster").length() == 0 ? null : tile.optString("poster")));
            }
            return result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Same tile parsing as fetchComingSoon but into ContinueWatchingItem. A tile without an
     * integer "id" makes getInt throw, which fails the whole call.
     */
    public static List fetchContinueWatching(String token) {
        try {
            Intrinsics.checkNotNullParameter(token, "token");
            JSONArray tiles = new JSONObject(httpGet(token, "/api/android/movies/continue")).optJSONArray("tiles");
            if (tiles == null) {
                return CollectionsKt.emptyList();
            }
            ArrayList result = new ArrayList(tiles.length());
            int length = tiles.length();
            for (int i = 0; i < length; i++) {
                JSONObject tile = tiles.getJSONObject(i);
                int id = tile.getInt("id");
                String title = tile.optString("title");
                Intrinsics.checkNotNullExpressionValue(title, "optString(...)");
                // Null year, rating and duration_seconds stay null instead of becoming 0. Missing
                // percent and position_seconds become 0, and missing flags become false.
                result.add(new ContinueWatchingItem(id, title, tile.isNull("year") ? null : Integer.valueOf(tile.optInt("year")), tile.isNull("rating") ? null : Double.valueOf(tile.optDouble("rating")), tile.optBoolean("is_4k", false), tile.optBoolean("is_series", false), tile.optInt("percent", 0), tile.optInt("position_seconds", 0), tile.isNull("duration_seconds") ? null : Integer.valueOf(tile.optInt("duration_seconds")), tile.optString("poster").length() == 0 ? null : tile.optString("poster")));
            }
            return result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The continue-watching list as items of the continue row: the request of
     * fetchContinueWatching, each entry kept with its length in seconds so that the library screen
     * can drop finished ones. The server's order is kept.
     */
    public static List fetchWatchState(String token) {
        List entries = fetchContinueWatching(token);
        ArrayList result = new ArrayList(entries.size());
        for (Object entry : entries) {
            ContinueWatchingItem item = (ContinueWatchingItem) entry;
            result.add(new ContinueItem(item.itemId, item.title, item.poster, item.percent, item.positionSeconds, item.uhd, item.isSeries, item.durationSeconds));
        }
        return result;
    }

    /**
     * Reads one title with its episode list. A missing "episodes" array gives CollectionsKt.emptyList(), so
     * episodes is never null.
     */
    public static TitleDetail fetchMovieDetails(int movieId, String token) {
        try {
            String body = httpGet(token, "/api/android/movie/" + movieId);
            JSONObject json = new JSONObject(body);
            JSONArray episodeArray = json.optJSONArray("episodes");
            List episodes;
            if (episodeArray == null) {
                episodes = CollectionsKt.emptyList();
            } else {
                IntRange range = RangesKt.until(0, episodeArray.length());
                ArrayList result = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
                IntIterator iterator = range.iterator();
                while (iterator.hasNext()) {
                    JSONObject episode = episodeArray.getJSONObject(iterator.nextInt());
                    int episodeId = episode.getInt("id");
                    String episodeTitle = episode.optString("title");
                    Intrinsics.checkNotNullExpressionValue(episodeTitle, "optString(...)");
                    // Null season or episode number stays null, while resume_position and percent
                    // default to 0 and watched defaults to false.
                    result.add(new Episode(episodeId, episodeTitle, episode.isNull("season") ? null : Integer.valueOf(episode.optInt("season")), episode.isNull("episode") ? null : Integer.valueOf(episode.optInt("episode")), episode.optBoolean("is_4k", false), episode.optInt("resume_position", 0), episode.optInt("percent", 0), episode.optBoolean("watched", false)));
                }
                episodes = result;
            }
            int id = json.getInt("id");
            String title = json.optString("title");
            Intrinsics.checkNotNullExpressionValue(title, "optString(...)");
            // Empty text fields become null. last_episode_id becomes null when it is null or not
            // positive, so a value of 0 means there is no last episode.
            return new TitleDetail(id, title, json.isNull("year") ? null : Integer.valueOf(json.optInt("year")), json.isNull("rating") ? null : Double.valueOf(json.optDouble("rating")), json.optString("genres").length() == 0 ? null : json.optString("genres"), json.optString("country").length() == 0 ? null : json.optString("country"), json.optString("director").length() == 0 ? null : json.optString("director"), json.optString("description").length() == 0 ? null : json.optString("description"), json.optBoolean("is_4k", false), json.optBoolean("is_series", false), json.optString("poster").length() == 0 ? null : json.optString("poster"), episodes, json.optInt("likes", 0), json.optInt("dislikes", 0), json.optInt("user_rating", 0), (json.isNull("last_episode_id") || json.optInt("last_episode_id") <= 0) ? null : Integer.valueOf(json.optInt("last_episode_id")));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Reads an integer array under key. A missing or non-array value gives SetsKt.emptySet(); otherwise
     * every element goes through getInt, so an element that cannot be read as an int throws
     * JSONException.
     */
    public static final Set parseIntSet(JSONObject json, String key) throws JSONException {
        JSONArray array = json.optJSONArray(key);
        if (array == null) {
            return SetsKt.emptySet();
        }
        IntRange range = RangesKt.until(0, array.length());
        ArrayList values = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
        IntIterator it = range.iterator();
        while (it.hasNext()) {
            values.add(Integer.valueOf(array.getInt(it.nextInt())));
        }
        return CollectionsKt.toSet(values);
    }

    /**
     * Sends a GET to the fixed host plus path and returns the body text. A failed response check,
     * a missing body and an empty body all throw IOException, with the status and the body, or
     * "<empty>", in the message.
     */
    public static String httpGet(String token, String path) {
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(AppHolder.apiBase() + path);
            builder.method("GET", null);
            builder.header("Authorization", "Bearer " + token);
            builder.header("Accept", "application/json");
            Response response = client.newCall(builder.build()).execute();
            String string;
            try {
                // The body is read before the check so that its text can go into the error
                // message.
                ResponseBody responseBody = response.body();
                string = responseBody != null ? responseBody.string() : null;
                if (!response.isSuccessful() || string == null || string.length() == 0) {
                    throw new IOException("HTTP " + response.code() + " for " + path + ": " + (string == null ? "<empty>" : string));
                }
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    // On the failure path the response is passed to CloseableKt.closeFinally together with the
                    // throwable before the throwable propagates; the success path below passes
                    // null instead.
                    CloseableKt.closeFinally(response, th);
                }
            }
            CloseableKt.closeFinally(response, null);
            return string;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns only the items of one page, leaving out its total and page size.
     */
    public static List fetchMoviePage(int page, String token, String type) throws UnsupportedEncodingException, JSONException {
        return (List) fetchPage(token, type, page, null, null, "new").items;
    }

    /**
     * Builds the list query and parses one page into Tile values, its total and its page size.
     * type and sort are appended as given; category and query are URL-encoded as UTF-8 and left
     * out when null or empty, so a query "a b" adds "&q=a+b".
     */
    public static PageResult fetchPage(String token, String type, int page, String category, String query, String sort)
            throws UnsupportedEncodingException, JSONException {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(sort, "sort");
        StringBuilder sb = new StringBuilder("/api/android/movies?type=" + type + "&page=" + page + "&sort=" + sort);
        if (category != null && category.length() != 0) {
            sb.append("&category=");
            String encodedCategory = URLEncoder.encode(category, "UTF-8");
            Intrinsics.checkNotNullExpressionValue(encodedCategory, "encode(...)");
            sb.append(encodedCategory);
        }
        if (query != null && query.length() != 0) {
            sb.append("&q=");
            String encodedQuery = URLEncoder.encode(query, "UTF-8");
            Intrinsics.checkNotNullExpressionValue(encodedQuery, "encode(...)");
            sb.append(encodedQuery);
        }
        String path = sb.toString();
        Intrinsics.checkNotNullExpressionValue(path, "toString(...)");
        JSONObject json = new JSONObject(httpGet(token, path));
        JSONArray tiles = json.optJSONArray("tiles");
        // A missing "tiles" array gives an empty list, not an exception.
        ArrayList result = new ArrayList(tiles != null ? tiles.length() : 0);
        if (tiles != null) {
            int length = tiles.length();
            for (int i = 0; i < length; i++) {
                JSONObject tile = tiles.getJSONObject(i);
                int id = tile.getInt("id");
                String title = tile.optString("title");
                Intrinsics.checkNotNullExpressionValue(title, "optString(...)");
                result.add(new Tile(id, title, tile.isNull("year") ? null : Integer.valueOf(tile.optInt("year")), tile.isNull("rating") ? null : Double.valueOf(tile.optDouble("rating")), tile.optBoolean("is_4k", false), tile.optBoolean("is_series", false), tile.optInt("episodes", 0), tile.optString("poster").length() == 0 ? null : tile.optString("poster"), tile.isNull("genres") ? null : tile.optString("genres").length() == 0 ? null : tile.optString("genres"), tile.isNull("country") ? null : tile.optString("country").length() == 0 ? null : tile.optString("country"), tile.isNull("added") ? null : tile.optString("added").length() == 0 ? null : tile.optString("added"), tile.isNull("section") ? null : tile.optString("section").length() == 0 ? null : tile.optString("section")));
            }
        }
        Integer total = json.isNull("total") ? null : Integer.valueOf(json.optInt("total"));
        // A total of 0 or below is treated as unknown, which sends fetchMovies to its page-by-page
        // path.
        if (total != null && total.intValue() <= 0) {
            total = null;
        }
        // The page size defaults to 60 and is raised to at least 1, so the ceiling division in
        // fetchMovies can never divide by zero.
        int perPage = json.optInt("per_page", 60);
        if (perPage < 1) {
            perPage = 1;
        }
        return new PageResult(result, total, perPage);
    }

    /**
     * Reads the playback_url field for one title. A missing or empty value throws IOException
     * naming the id.
     */
    public static String fetchPlaybackUrl(int movieId, String token) {
        try {
            String playbackUrl = new JSONObject(httpGet(token, "/api/android/movie/" + movieId + "/play")).optString("playback_url");
            Intrinsics.checkNotNull(playbackUrl);
            if (playbackUrl.length() == 0) {
                throw new IOException("No playback_url returned for id=" + movieId);
            }
            return playbackUrl;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void deleteProgress(int movieId, String token) {
        // Passes a null body, which makes sendRequest send the DELETE without a request body.
        sendRequest(token, "DELETE", HashUtils.concat(movieId, "/api/android/movie/", "/progress"), null);
    }

    /**
     * Posts the playback position. duration is added only when it is positive, so a null or 0
     * duration sends {"position":…} alone.
     */
    public static void saveProgress(String token, int movieId, int position, Integer duration) {
        try {
            JSONObject payload = new JSONObject();
            payload.put("position", position);
            if (duration != null && duration.intValue() > 0) {
                payload.put("duration", duration.intValue());
            }
            String value = payload.toString();
            Intrinsics.checkNotNullExpressionValue(value, "toString(...)");
            sendRequest(token, "POST", "/api/android/movie/" + movieId + "/progress", value);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Sends any method with an optional JSON body and returns the response text, or "" when there
     * is none. Unlike httpGet, an empty body counts as success, and the error message carries only
     * the status and path.
     */
    public static String sendRequest(String token, String method, String path, String body) {
        try {
            MediaType mediaType = MediaType.get("application/json; charset=utf-8");
            // A null body becomes an empty string, so methods other than DELETE still send a body,
            // an empty one, with the JSON content type.
            RequestBody requestBody = RequestBody.create(body == null ? "" : body, mediaType);
            Request.Builder builder = new Request.Builder();
            builder.url(AppHolder.apiBase() + path);
            // Only DELETE with a null body goes out without a request body; a DELETE given a body
            // sends it.
            builder.method(method, method.equals("DELETE") && body == null ? null : requestBody);
            builder.header("Authorization", "Bearer " + token);
            builder.header("Accept", "application/json");
            Response response = client.newCall(builder.build()).execute();
            String string;
            try {
                ResponseBody responseBody = response.body();
                string = responseBody != null ? responseBody.string() : null;
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + path);
                }
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    // As in httpGet, the response is passed to CloseableKt.closeFinally with the throwable on the
                    // failure path and with null after a success.
                    CloseableKt.closeFinally(response, th);
                }
            }
            String result = string != null ? string : "";
            CloseableKt.closeFinally(response, null);
            return result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Posts a support message. message is added only when it is non-null and StringsKt.isBlank returns false
     * for it, while category and context are always put.
     */
    public static void sendSupportMessage(String token, String category, String message, String context) throws JSONException {
        Intrinsics.checkNotNullParameter(category, "category");
        JSONObject payload = new JSONObject();
        payload.put("category", category);
        if (message != null && !StringsKt.isBlank(message)) {
            payload.put("message", message);
        }
        payload.put("context", context);
        String value = payload.toString();
        Intrinsics.checkNotNullExpressionValue(value, "toString(...)");
        sendRequest(token, "POST", "/api/android/support", value);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable is thrown as it is and the method
        // never returns normally; the RuntimeException return type exists only so that callers can
        // write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
