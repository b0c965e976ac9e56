/*
 * Coroutine body that loads one channel's EPG schedule over HTTP and turns it into a list of
 * Program objects. invoke builds a fresh instance through create, which copies daysAgo, channelId
 * and activity and adds the given continuation, then runs invokeSuspend. invokeSuspend builds the
 * request, runs it through the activity's httpClient, and parses each JSON entry with
 * ArchiveActivity.parseTime. The result is null both for an unsuccessful response and for any
 * Exception, so a caller cannot tell these apart.
 */
package app.library;

import android.util.Log;

import com.example.testapp.ArchiveActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

import L1.Unit;
import P1.Continuation;
import W1.Function2;
import X1.Intrinsics;

public final class EpgScheduleLoader extends R1.i_2 implements Function2 {
    public final int daysAgo;
    public final String channelId;
    public final ArchiveActivity activity;

    public EpgScheduleLoader(int i, Continuation continuation, ArchiveActivity archiveActivity, String str) {
        super(continuation);
        this.daysAgo = i;
        this.channelId = str;
        this.activity = archiveActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((EpgScheduleLoader) create((d2.u_2) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EpgScheduleLoader(this.daysAgo, continuation, this.activity, this.channelId);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ArchiveActivity archiveActivity = this.activity;
        t2.l_2.U(obj);
        try {
            // A literal 'Z' and a UTC zone make both bounds UTC timestamps, whatever the device's
            // time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            long currentTimeMillis = System.currentTimeMillis();
            // The int daysAgo is widened to long before the multiply, so it cannot overflow;
            // daysAgo 3 moves the start back 259,200,000 ms.
            Date date = new Date(currentTimeMillis - this.daysAgo * 86400000L);
            // The window ends one hour (3,600,000 ms) after now.
            Date date2 = new Date(3600000L + currentTimeMillis);
            l2.o_2 urlBuilder = new l2.o_2();
            urlBuilder.f(null, "https://velora.example/api/epg/schedule/");
            l2.o_2 f = urlBuilder.b().f();
            String str = this.channelId;
            f.g(0, str.length(), str, false, false);
            // Both window bounds are formatted with the UTC formatter under the keys from and to.
            f.a("from", simpleDateFormat.format(date));
            f.a("to", simpleDateFormat.format(date2));
            l2.p_2 b = f.b();
            E.e_2 requestBuilder = new E.e_2();
            requestBuilder.h_2 = b;
            requestBuilder.o("Accept", "application/json");
            requestBuilder.o("User-Agent", "Velora/1.0");
            f0.e_2 d = requestBuilder.d();
            l2.z_2 f2 = archiveActivity.httpClient.a(d).f();
            try {
                // an unsuccessful response yields null
                List list = null;
                if (f2.h()) {
                    l2.B_2 body = f2.l;
                    // A missing body is read as an empty JSON array, which gives an empty list
                    // rather than null.
                    String q = body != null ? body.q() : "[]";
                    JSONArray jSONArray = new JSONArray(q);
                    ArrayList arrayList = new ArrayList(jSONArray.length());
                    int length = jSONArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject jSONObject = jSONArray.getJSONObject(i);
                        // Entries whose start_time or end_time doesn't parse are skipped without
                        // any log.
                        Long n = ArchiveActivity.parseTime(archiveActivity, jSONObject.optString("start_time"));
                        if (n != null) {
                            long longValue = n.longValue();
                            Long n2 = ArchiveActivity.parseTime(archiveActivity, jSONObject.optString("end_time"));
                            if (n2 != null) {
                                long longValue2 = n2.longValue();
                                String optString = jSONObject.optString("raw_start_time");
                                if (c2.h.o0(optString)) {
                                    optString = jSONObject.optString("start_time");
                                }
                                // If raw_start_time, or start_time in its place, doesn't parse,
                                // the parsed start_time is used instead.
                                Long n3 = ArchiveActivity.parseTime(archiveActivity, optString);
                                long longValue3 = n3 != null ? n3.longValue() : longValue;
                                String optString2 = jSONObject.optString("title");
                                if (c2.h.o0(optString2)) {
                                    // An empty title is replaced with a string resource, so every
                                    // Program gets a title.
                                    optString2 = t2.d.N(2131755212);
                                }
                                String optString3 = jSONObject.optString("description");
                                Intrinsics.checkNotNull(optString3);
                                // The literal text "null", which optString returns for a JSON null
                                // value, is dropped the same way as an empty description.
                                if (c2.h.o0(optString3) || optString3.equals("null")) {
                                    optString3 = null;
                                }
                                // The last argument is integer-divided by 1000, so 90,500 becomes
                                // 90.
                                arrayList.add(new Program(optString2, optString3, longValue, longValue2, longValue3 / 1000));
                            }
                        }
                    }
                    // SortComparator(0) compares entries by startMs.
                    list = M1.h.p0(arrayList, new SortComparator(0));
                }
                // Both paths hand the response to closeFinally before returning or rethrowing. The
                // error path also passes the exception.
                t2.l_2.q(f2, null);
                return list;
            } catch (Throwable e) {
                t2.l_2.q(f2, e);
                // The rethrown exception reaches the outer catch, which logs it and returns null.
                // An Error is not an Exception, so it passes through to the caller.
                throw e;
            }
        } catch (Exception e) {
            Log.e("ArchiveActivity", "EPG load failed", e);
            return null;
        }
    }
}
