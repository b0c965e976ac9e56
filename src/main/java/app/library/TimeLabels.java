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

/**
 * Fetches the programme schedule for each tvg id and caches it per id.
 */
public abstract class TimeLabels {
    public static final l2.u_2 client;
    /**
     * Maps a tvg id to the fetch time and the sorted programmes.
     */
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();

    static {
        l2.t_2 clientBuilder = new l2.t_2();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // The client uses timeouts of 10 and 15 seconds.
        clientBuilder.a(10L, timeUnit);
        clientBuilder.b(15L, timeUnit);
        client = new l2.u_2(clientBuilder);
    }

    /**
     * Tries the formats in order and returns the first parse. Returns null if none match.
     * SimpleDateFormat is not thread-safe, so callers pass a list built for this call.
     */
    public static final Long parseTime(String str, List list) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            DateFormat format = (SimpleDateFormat) it.next();
            try {
                Date parse = format.parse(str);
                return parse != null ? Long.valueOf(parse.getTime()) : null;
            } catch (Exception unused) {
                // try the next format
            }
        }
        return null;
    }

    public static NowNextResult getNowNext(String tvgId) {
        X1.g_2.e(tvgId, "tvgId");
        long currentTimeMillis = System.currentTimeMillis();
        ConcurrentHashMap concurrentHashMap = cache;
        CachedPrograms cachedPrograms = (CachedPrograms) concurrentHashMap.get(tvgId);
        // Cached schedule is kept up to 10 minutes while something is on air, otherwise up to 1 minute
        boolean useCache = false;
        if (cachedPrograms != null) {
            // Age is counted from the fetch time. 600000 ms is 10 minutes and 60000 ms is 1
            // minute.
            long age = currentTimeMillis - cachedPrograms.start;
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
        // If the refetch fails, list stays null and the old entry, however stale, is still used
        // below.
        if (!useCache) {
            List list = null;
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                long currentTimeMillis2 = System.currentTimeMillis();
                l2.o_2 urlBuilder = new l2.o_2();
                urlBuilder.h("https");
                urlBuilder.e("acme.example");
                // add each segment of the path
                int pos = 0;
                do {
                    // 16 is the length of the path literal. It has to change if the path changes.
                    int segmentEnd = m2.b_2.f(pos, 16, "api/epg/schedule", "/\\");
                    urlBuilder.g(pos, segmentEnd, "api/epg/schedule", segmentEnd < 16, false);
                    pos = segmentEnd + 1;
                } while (pos <= 16);
                // The tvg id is added as the last path segment.
                urlBuilder.g(0, tvgId.length(), tvgId, false, false);
                // The window runs from 4 hours back (14400000 ms) to 10 hours ahead (36000000 ms).
                urlBuilder.a("from", simpleDateFormat.format(new Date(currentTimeMillis2 - 14400000L)));
                urlBuilder.a("to", simpleDateFormat.format(new Date(currentTimeMillis2 + 36000000L)));
                l2.p_2 url = urlBuilder.b();
                E.e_2 requestBuilder = new E.e_2();
                requestBuilder.h_2 = url;
                requestBuilder.o("Accept", "application/json");
                requestBuilder.o("User-Agent", "AcmePlayer/1.0");
                f0.e_2 request = requestBuilder.d();
                l2.z_2 response = client.a(request).f();
                List programs = null;
                try {
                    l2.B_2 body = response.l;
                    String text = body != null ? body.q() : null;
                    // A missing body is treated as empty text.
                    if (text == null) {
                        text = "";
                    }
                    // A non-success status leaves programs null, so the cache is not replaced.
                    if (!response.h()) {
                        Log.w("EpgNowNext", "EPG tvg=" + tvgId + " HTTP " + response.i + " body=" + c2.h.G0(200, text));
                    } else {
                        JSONArray array = new JSONArray(text);
                        Locale locale = Locale.US;
                        List formats = M1.i_2.Z(new SimpleDateFormat[]{new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", locale), new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", locale)});
                        Z1.a_2 indices = Y.c_2.b0(0, array.length());
                        ArrayList parsed = new ArrayList<>();
                        Iterator iterator = indices.iterator();
                        while (((Z1.b_2) iterator).h) {
                            JSONObject jsonObject = array.getJSONObject(((Z1.b_2) iterator).a());
                            Long start = parseTime(jsonObject.optString("start_time"), formats);
                            Programme programme = null;
                            // Entries whose start or end time does not parse are skipped.
                            if (start != null) {
                                Long end = parseTime(jsonObject.optString("end_time"), formats);
                                if (end != null) {
                                    String title = jsonObject.optString("title");
                                    if (c2.h.o0(title)) {
                                        title = t2.d.N(2131755212);
                                    }
                                    programme = new Programme(start.longValue(), end.longValue(), title);
                                }
                            }
                            if (programme != null) {
                                parsed.add(programme);
                            }
                        }
                        // Sorted here, because the lookups below take the first match.
                        programs = M1.h.p0(parsed, new ItemComparator(1));
                        Log.d("EpgNowNext", "EPG tvg=" + tvgId + " programs=" + programs.size() + " (raw=" + array.length() + ")");
                    }
                } catch (Throwable t) {
                    // The response is closed on both the failure path and the success path.
                    t2.l_2.q(response, t);
                    throw t;
                }
                t2.l_2.q(response, null);
                list = programs;
            } catch (Exception e) {
                Log.w("EpgNowNext", "EPG tvg=" + tvgId + " failed: " + e.getClass().getSimpleName() + " " + e.getMessage());
            }
            if (list != null) {
                // The entry is stamped with the time read at method entry, not the request time.
                cachedPrograms = new CachedPrograms(currentTimeMillis, list);
                concurrentHashMap.put(tvgId, cachedPrograms);
            }
        }
        if (cachedPrograms != null) {
            Iterable iterable = cachedPrograms.items;
            if (iterable != null) {
                Object obj;
                Iterator it = iterable.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        obj = null;
                        break;
                    }
                    obj = it.next();
                    Programme programme = (Programme) obj;
                    // On air means start ≤ now < end. For a 10:00–11:00 programme, 10:30 matches
                    // and 11:00 does not.
                    if (currentTimeMillis < programme.end && programme.start <= currentTimeMillis) {
                        break;
                    }
                }
                Programme current = (Programme) obj;
                Programme upcoming;
                if (current != null) {
                    Object obj2;
                    Iterator it2 = iterable.iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            obj2 = null;
                            break;
                        }
                        obj2 = it2.next();
                        // The next programme is the first one starting at or after the current
                        // end. One starting at 11:00 follows an 11:00 end, even with gaps.
                        if (((Programme) obj2).start >= current.end) {
                            break;
                        }
                    }
                    upcoming = (Programme) obj2;
                } else {
                    Object obj3;
                    Iterator it3 = iterable.iterator();
                    while (true) {
                        if (!it3.hasNext()) {
                            obj3 = null;
                            break;
                        }
                        obj3 = it3.next();
                        // When nothing is on air, the next programme is the first one starting
                        // strictly after now.
                        if (((Programme) obj3).start > currentTimeMillis) {
                            break;
                        }
                    }
                    upcoming = (Programme) obj3;
                }
                return new NowNextResult(current, upcoming);
            }
        }
        return new NowNextResult(null, null);
    }

    /**
     * Formats a time as 24-hour HH:mm in the device locale and time zone. A new formatter is made
     * on each call.
     */
    public static String formatTime(long j) {
        String format = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(j));
        X1.g_2.d(format, "format(...)");
        return format;
    }
}
