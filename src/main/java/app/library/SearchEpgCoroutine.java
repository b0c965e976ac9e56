/*
 * Coroutine body that runs an EPG search for a query and turns the JSON reply into ArchiveItem
 * entries linked to the activity's loaded channels. invoke makes a fresh copy through create and
 * runs invokeSuspend with Unit. The HTTP call returns its text directly, so the body blocks
 * whichever thread runs it. Any failure, checked or unchecked, propagates unchanged through
 * rethrow.
 */
package app.library;

import com.example.testapp.LibraryActivity;

import java.net.URLEncoder;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlin.text.StringsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.ResultKt;
import okhttp3.OkHttpClient;

public final class SearchEpgCoroutine extends ContinuationImpl implements Function2 {
    public final String token;
    public final String query;
    public final LibraryActivity activity;

    public SearchEpgCoroutine(Continuation completion, LibraryActivity activity, String token, String query) {
        super(completion);
        this.token = token;
        this.query = query;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SearchEpgCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // ContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        String str = this.query;
        // The scope argument is ignored; only the continuation differs from this instance.
        return new SearchEpgCoroutine(continuation, this.activity, this.token, str);
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            OkHttpClient client = MovieApi.client;
            String token = this.token;
            Intrinsics.checkNotNullParameter(token, "token");
            String query = this.query;
            Intrinsics.checkNotNullParameter(query, "q");
            // The query is URL-encoded as UTF-8 so that spaces and reserved characters survive in
            // the q parameter. The reply must be a JSON array, or the JSONArray constructor throws
            // and the whole search fails.
            String reply = MovieApi.httpGet(token, "/api/epg/search?q=" + URLEncoder.encode(query, "UTF-8"));
            JSONArray results = new JSONArray(reply);
            int length = results.length();
            // Sized to the array length because exactly one result is added per element; an empty
            // array yields an empty list.
            ArrayList archiveItems = new ArrayList(length);
            for (int i = 0; i < length; i++) {
                JSONObject entry = results.getJSONObject(i);
                Intrinsics.checkNotNullExpressionValue(entry, "getJSONObject(...)");
                int mode = LibraryActivity.DEFAULT_MODE;
                LibraryActivity libraryActivity = this.activity;
                libraryActivity.getClass();
                String tvgId = entry.optString("tvg_id");
                Intrinsics.checkNotNull(tvgId);
                String logo = null;
                // optString returns text even for a JSON null, so a blank id or the literal text
                // null counts as absent, and matching then falls back to the channel name.
                if (StringsKt.isBlank(tvgId) || tvgId.equals("null")) {
                    tvgId = null;
                }
                String channelName = entry.optString("channel_name");
                Iterator it = libraryActivity.channelItems.iterator();
                Object next;
                LiveChannelItem liveChannelItem;
                // Match by tvg_id when present, otherwise by channel name
                do {
                    if (!it.hasNext()) {
                        next = null;
                        break;
                    }
                    next = it.next();
                    liveChannelItem = (LiveChannelItem) next;
                } while ((tvgId == null || !Intrinsics.areEqual(liveChannelItem.tvgId, tvgId)) && (tvgId != null || !StringsKt.equals(liveChannelItem.name, channelName, true)));
                LiveChannelItem channel = (LiveChannelItem) next;
                String title = entry.optString("title");
                Intrinsics.checkNotNullExpressionValue(title, "optString(...)");
                Intrinsics.checkNotNull(channelName);
                if (channel != null) {
                    logo = channel.logo;
                }
                // start_time and end_time must parse as offset date-times and are stored as epoch
                // milliseconds; a missing or malformed value makes parse throw, which fails the
                // entire search rather than skipping one entry.
                archiveItems.add(new ArchiveItem(title, channelName, logo, OffsetDateTime.parse(entry.optString("start_time")).toInstant().toEpochMilli(), OffsetDateTime.parse(entry.optString("end_time")).toInstant().toEpochMilli(), channel));
            }
            return archiveItems;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets the original exception escape as it is; no RuntimeException is
        // ever returned, and the return type only lets the caller write throw rethrow(thrown).
        throw (T) thrown;
    }
}
