/*
 * Fetches a channel's programme schedule over HTTP, keyed by a tvg id, and works out what is on
 * now and what comes next. getNowNext owns the static cache: it reuses a fresh snapshot or fetches
 * a window around the current time. It then parses and sorts the programmes, stores them with the
 * time of the call, and searches them. formatProgrammes calls getNowNext first and then reads the
 * same cache entry to list everything still to come. formatTime and its alias turn a timestamp
 * into a local clock time.
 */
package app.library;

import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import core.AppHolder;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.io.CloseableKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import kotlin.jvm.internal.Intrinsics;

public abstract class TimeLabels {
    public static final OkHttpClient client;
    /**
     * Maps each tvg id to its last successful schedule snapshot. It is concurrent because
     * getNowNext and formatProgrammes may run on several threads. Entries are only put or
     * replaced, never removed.
     */
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();

    static {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // These limits apply to every schedule request, since each request goes through this one
        // client.
        clientBuilder.connectTimeout(10L, timeUnit);
        clientBuilder.readTimeout(15L, timeUnit);
        client = clientBuilder.build();
    }

    public static final Long parseTime(String text, List formats) {
        // Formats are tried in list order, and the first one that parses wins. A format that
        // throws moves on to the next one, and null comes back when none fits. Each response
        // builds its own list, so concurrent calls never share a SimpleDateFormat, which is not
        // thread-safe.
        Iterator it = formats.iterator();
        while (it.hasNext()) {
            DateFormat format = (SimpleDateFormat) it.next();
            try {
                Date date = format.parse(text);
                return date != null ? Long.valueOf(date.getTime()) : null;
            } catch (Exception unused) {
                // try the next format
            }
        }
        return null;
    }

    public static NowNextResult getNowNext(String tvgId) {
        Intrinsics.checkNotNullParameter(tvgId, "tvgId");
        long currentTimeMillis = System.currentTimeMillis();
        ConcurrentHashMap concurrentHashMap = cache;
        EpgSnapshot cachedPrograms = (EpgSnapshot) concurrentHashMap.get(tvgId);
        // Cached schedule is kept up to 10 minutes while something is on air, otherwise up to 1 minute
        boolean useCache = false;
        if (cachedPrograms != null) {
            long age = currentTimeMillis - cachedPrograms.timestamp;
            // With a snapshot 5 minutes old, it is reused if a programme is on air now and
            // refetched otherwise. At 30 seconds old, it is reused either way. Past 10 minutes, it
            // is always refetched.
            if (age <= 600000L) {
                boolean hasCurrent = false;
                for (Object obj : cachedPrograms.items) {
                    Programme programme = (Programme) obj;
                    if (currentTimeMillis < programme.end && programme.start <= currentTimeMillis) {
                        hasCurrent = true;
                        break;
                    }
                }
                useCache = hasCurrent || age <= 60000L;
            }
        }
        if (!useCache) {
            List list = null;
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
                // Both query bounds are written in UTC with a literal Z, matching the pattern
                // above.
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                long now = System.currentTimeMillis();
                HttpUrl.Builder urlBuilder = HttpUrl.get(AppHolder.apiBase()).newBuilder();
                // add each segment of the path
                urlBuilder.addPathSegments("api/epg/schedule");
                urlBuilder.addPathSegment(tvgId);
                // The window runs from 4 hours before now (14,400,000 ms) to 10 hours after
                // (36,000,000 ms).
                urlBuilder.addQueryParameter("from", simpleDateFormat.format(new Date(now - 14400000L)));
                urlBuilder.addQueryParameter("to", simpleDateFormat.format(new Date(now + 36000000L)));
                HttpUrl url = urlBuilder.build();
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(url);
                requestBuilder.header("Accept", "application/json");
                requestBuilder.header("User-Agent", "AcmePlayer/1.0");
                Request request = requestBuilder.build();
                Response response = client.newCall(request).execute();
                List programs = null;
                try {
                    ResponseBody body = response.body();
                    // The body is read before the status is checked, so a failed response can
                    // still log its first 200 characters.
                    String text = body != null ? body.string() : null;
                    if (text == null) {
                        text = "";
                    }
                    if (!response.isSuccessful()) {
                        Log.w("EpgNowNext", "EPG tvg=" + tvgId + " HTTP " + response.code() + " body=" + StringsKt.take(text, 200));
                    } else {
                        JSONArray array = new JSONArray(text);
                        Locale locale = Locale.US;
                        // The first pattern takes times without a fraction, and the second takes
                        // times with milliseconds. XXX accepts both a Z and a numeric offset such
                        // as +02:00.
                        List formats = CollectionsKt.listOf(new SimpleDateFormat[]{new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", locale), new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", locale)});
                        IntRange indices = RangesKt.until(0, array.length());
                        ArrayList parsed = new ArrayList<>();
                        IntIterator iterator = indices.iterator();
                        while (iterator.hasNext()) {
                            JSONObject jsonObject = array.getJSONObject(iterator.nextInt());
                            // An entry whose start or end is missing or unparseable is dropped. A
                            // blank title is replaced by a fixed resource string instead.
                            Long start = parseTime(jsonObject.optString("start_time"), formats);
                            Programme programme = null;
                            if (start != null) {
                                Long end = parseTime(jsonObject.optString("end_time"), formats);
                                if (end != null) {
                                    String title = jsonObject.optString("title");
                                    if (StringsKt.isBlank(title)) {
                                        title = AppHolder.getString(2131755212);
                                    }
                                    programme = new Programme(start.longValue(), end.longValue(), title);
                                }
                            }
                            if (programme != null) {
                                parsed.add(programme);
                            }
                        }
                        // The parsed list is ordered by ItemComparator(1). The searches below take
                        // the first match in this order.
                        programs = CollectionsKt.sortedWith(parsed, new ItemComparator(1));
                        Log.d("EpgNowNext", "EPG tvg=" + tvgId + " programs=" + programs.size() + " (raw=" + array.length() + ")");
                    }
                } catch (Throwable t) {
                    // The response is closed on the error path before the throw, and on the normal
                    // path just below. The outer catch then logs the error.
                    CloseableKt.closeFinally(response, t);
                    throw t;
                }
                CloseableKt.closeFinally(response, null);
                list = programs;
            } catch (Exception e) {
                Log.w("EpgNowNext", "EPG tvg=" + tvgId + " failed: " + e.getClass().getSimpleName() + " " + e.getMessage());
            }
            // After an HTTP error or any exception, list stays null. The cache is then left
            // unchanged, and an older snapshot, if any, is still searched below. A stored snapshot
            // is stamped with the time at the start of the call, not the time the response
            // arrived.
            if (list != null) {
                cachedPrograms = new EpgSnapshot(currentTimeMillis, list);
                concurrentHashMap.put(tvgId, cachedPrograms);
            }
        }
        if (cachedPrograms != null) {
            Iterable iterable = cachedPrograms.items;
            if (iterable != null) {
                Object currentMatch;
                Iterator it = iterable.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        currentMatch = null;
                        break;
                    }
                    currentMatch = it.next();
                    Programme programme = (Programme) currentMatch;
                    // The current programme is the first one with start ≤ now < end. An end time
                    // equal to now already counts as finished.
                    if (currentTimeMillis < programme.end && programme.start <= currentTimeMillis) {
                        break;
                    }
                }
                Programme current = (Programme) currentMatch;
                Programme upcoming;
                if (current != null) {
                    Object nextAfterCurrent;
                    Iterator afterCurrentIterator = iterable.iterator();
                    while (true) {
                        if (!afterCurrentIterator.hasNext()) {
                            nextAfterCurrent = null;
                            break;
                        }
                        nextAfterCurrent = afterCurrentIterator.next();
                        // While something is on air, next is the first programme starting at or
                        // after the current one's end. With current 1000–2000, entries starting at
                        // 1500 and 2000 give 2000, because the overlapping 1500 is skipped.
                        if (((Programme) nextAfterCurrent).start >= current.end) {
                            break;
                        }
                    }
                    upcoming = (Programme) nextAfterCurrent;
                } else {
                    Object nextAfterNow;
                    Iterator afterNowIterator = iterable.iterator();
                    while (true) {
                        if (!afterNowIterator.hasNext()) {
                            nextAfterNow = null;
                            break;
                        }
                        nextAfterNow = afterNowIterator.next();
                        // With nothing on air, next is the first programme starting strictly after
                        // now.
                        if (((Programme) nextAfterNow).start > currentTimeMillis) {
                            break;
                        }
                    }
                    upcoming = (Programme) nextAfterNow;
                }
                return new NowNextResult(current, upcoming);
            }
        }
        // This is reached only when there was no snapshot and the fetch failed; both parts are
        // then null.
        return new NowNextResult(null, null);
    }

    public static String formatTime(long timeMs) {
        // The time is formatted as a 24-hour clock in the device's default locale and time zone.
        String format = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(timeMs));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    /** The shared client under the names the player and the live preview read before a call. */
    public static final OkHttpClient formatter = client;
    /**
     * Both fields hold the very same client instance as client, so its timeouts apply to them too.
     */
    public static final OkHttpClient dispatcher = client;

    /** formatTime under the name the Kotlin live preview uses. */
    public static String format(long timeMs) {
        return formatTime(timeMs);
    }

    /**
     * Now, next and the programmes that follow (what the player and the live preview show): the
     * result of getNowNext plus, from the cached schedule, every programme starting at or after the
     * end of the current one (or after now when nothing is on air), in start order.
     */
    public static NowNextResult formatProgrammes(String tvgId) {
        NowNextResult result = getNowNext(tvgId);
        ArrayList upcoming = new ArrayList();
        // The cache is read after getNowNext, which may just have refreshed it. With no snapshot,
        // the list stays empty.
        EpgSnapshot cached = (EpgSnapshot) cache.get(tvgId);
        if (cached != null && cached.items != null) {
            long from = result.now != null ? result.now.end : System.currentTimeMillis();
            for (Object obj : cached.items) {
                Programme programme = (Programme) obj;
                // These bounds match the next-programme search, so result.next is also the first
                // element of the list. With now ending at 2000, entries starting at 2000 and 3000
                // are both included.
                if (result.now != null ? programme.start >= from : programme.start > from) {
                    upcoming.add(programme);
                }
            }
        }
        return new NowNextResult(result.now, result.next, upcoming);
    }
}
