/*
 * Fetches one channel's programme schedule over HTTP and turns the JSON reply into a list of
 * Program values ordered by start time. As a coroutine body, create binds a fresh copy of the
 * captured day count, channel and activity to a continuation, and invokeSuspend does the blocking
 * work using the activity's shared httpClient. The result is null when the request fails, the
 * server answers with a non-success status or the body cannot be parsed. An empty list means the
 * call succeeded but gave no usable entries.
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

import core.AppHolder;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class EpgLoader extends ContinuationImpl implements Function2 {
    public final int daysAgo;
    public final String channel;
    public final ArchiveActivity activity;

    public EpgLoader(final int daysAgo, final Continuation completion, final ArchiveActivity activity, final String channel) {
        super(completion);
        this.daysAgo = daysAgo;
        this.channel = channel;
        this.activity = activity;
    }

    /**
     * Builds a new instance for this continuation and runs its body straight away, so the
     * receiver's own state is never resumed.
     */
    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((EpgLoader) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new EpgLoader(this.daysAgo, continuation, this.activity, this.channel);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        final ArchiveActivity activity = this.activity;
        ResultKt.throwOnFailure(result);
        final Response response;
        try {
            final Locale us = Locale.US;
            // The quoted 'Z' is literal text, so the UTC zone set next is what makes the printed
            // time truly UTC; without it the device zone would be printed with a misleading Z
            // suffix.
            final SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", us);
            utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            final long now = System.currentTimeMillis();
            // Schedule window: from the given number of days ago until one hour from now.
            final Date fromDate = new Date(now - (long) this.daysAgo * 86400000L);
            // Worked example: with daysAgo 2, from is now minus 172,800,000 ms and to is now plus
            // 3,600,000 ms; daysAgo is widened to long before the multiply, so large counts do not
            // overflow int.
            final Date toDate = new Date(now + 3600000L);
            final HttpUrl.Builder parser = new HttpUrl.Builder();
            parser.parse$okhttp(null, AppHolder.apiBase() + "/api/epg/schedule/");
            final HttpUrl.Builder urlBuilder = parser.build().newBuilder();
            final String channel = this.channel;
            // addPathSegment percent-encodes the channel, so a slash in it stays inside one
            // segment.
            urlBuilder.addPathSegment(channel);
            urlBuilder.addQueryParameter("from", utcFormat.format(fromDate));
            urlBuilder.addQueryParameter("to", utcFormat.format(toDate));
            final HttpUrl url = urlBuilder.build();
            final Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.header("Accept", "application/json");
            requestBuilder.header("User-Agent", "MediaPlayer/1.5.8");
            final Request request = requestBuilder.build();
            // execute blocks the calling thread until the reply arrives; any failure up to here,
            // including building the URL, is logged and yields null.
            response = activity.httpClient.newCall(request).execute();
        }
        catch (Exception ex) {
            Log.e("ArchiveActivity", "EPG load failed", ex);
            return null;
        }
        try {
            List sorted = null;
            try {
                // A non-success status leaves sorted null, and that null is returned after the
                // response is closed.
                if (response.isSuccessful()) {
                    final ResponseBody body = response.body();
                    String json;
                    if (body != null) {
                        json = body.string();
                    }
                    else {
                        // A missing body is treated as an empty array, giving an empty list rather
                        // than null.
                        json = "[]";
                    }
                    // The constructor throws when the text is not a JSON array, which the outer
                    // handler turns into a logged null result.
                    final JSONArray entries = new JSONArray(json);
                    final ArrayList programs = new ArrayList<>(entries.length());
                    final int count = entries.length();
                    for (int index = 0; index < count; index++) {
                        final JSONObject entry = entries.getJSONObject(index);
                        // Entries whose start or end time parseTime cannot read are skipped rather
                        // than failing the whole list.
                        final Long start = ArchiveActivity.parseTime(activity, entry.optString("start_time"));
                        if (start == null) {
                            continue;
                        }
                        final long startTime = start;
                        final Long end = ArchiveActivity.parseTime(activity, entry.optString("end_time"));
                        if (end == null) {
                            continue;
                        }
                        final long endTime = end;
                        // A non-blank raw_start_time overrides start_time as the raw start; if
                        // that text also fails to parse, the parsed start time is used.
                        String rawStartText = entry.optString("raw_start_time");
                        if (StringsKt.isBlank(rawStartText)) {
                            rawStartText = entry.optString("start_time");
                        }
                        final Long rawStart = ArchiveActivity.parseTime(activity, rawStartText);
                        long rawStartTime;
                        if (rawStart != null) {
                            rawStartTime = rawStart;
                        }
                        else {
                            rawStartTime = startTime;
                        }
                        String title = entry.optString("title");
                        if (StringsKt.isBlank(title)) {
                            title = AppHolder.getString(2131755272);
                        }
                        final String rawDescription = entry.optString("description");
                        Intrinsics.checkNotNull(rawDescription);
                        String description;
                        // The literal text "null" also counts as absent, since optString yields it
                        // for an explicit JSON null.
                        if (StringsKt.isBlank(rawDescription) || rawDescription.equals("null")) {
                            description = null;
                        }
                        else {
                            description = rawDescription;
                        }
                        // Only the raw start is divided by 1000 and stored in whole seconds, while
                        // start and end keep the units parseTime returns; for example 1,500,250
                        // becomes 1500.
                        programs.add(new Program(startTime, endTime, rawStartTime / 1000L, title, description));
                    }
                    sorted = CollectionsKt.sortedWith(programs, new StartTimeComparator(0));
                }
            }
            catch (Throwable failure) {
                // On a parsing error the response is closed with the failure attached and the
                // error is rethrown, so the outer handler logs it and returns null; the normal
                // paths close it just below.
                CloseableKt.closeFinally(response, failure);
                throw failure;
            }
            CloseableKt.closeFinally(response, null);
            return sorted;
        }
        catch (Exception ex) {
            Log.e("ArchiveActivity", "EPG load failed", ex);
            return null;
        }
    }
}
