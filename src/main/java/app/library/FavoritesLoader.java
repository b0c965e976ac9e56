/*
 * Suspendable task that fetches the favorites for one token and returns them as a SetTriple of
 * movie, series and channel sets. invoke makes a fresh copy through create and runs invokeSuspend, which does the
 * request and the JSON parsing in one step.
 */
package app.library;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import okhttp3.OkHttpClient;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.collections.SetsKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class FavoritesLoader extends ContinuationImpl implements Function2 {
    public final String token;

    public FavoritesLoader(String token, Continuation continuation) {
        super(continuation);
        this.token = token;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FavoritesLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FavoritesLoader(this.token, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            OkHttpClient client = MovieApi.client;
            String token = this.token;
            Intrinsics.checkNotNullParameter(token, "token");
            JSONObject json = new JSONObject(MovieApi.httpGet(token, "/api/android/favorites"));
            // Series ids are kept as strings, while movies and channels are read through
            // MovieApi.parseIntSet.
            JSONArray seriesArray = json.optJSONArray("series");
            // When the "series" key is missing or is not an array, optJSONArray returns null and
            // SetsKt.emptySet() is used as the series set.
            Set seriesIds = SetsKt.emptySet();
            if (seriesArray != null) {
                IntRange indices = RangesKt.until(0, seriesArray.length());
                ArrayList ids = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
                IntIterator it = indices.iterator();
                // One string is read per index from RangesKt.until(0, length), in array order.
                while (it.hasNext()) {
                    ids.add(seriesArray.getString(it.nextInt()));
                }
                seriesIds = CollectionsKt.toSet(ids);
            }
            Set movieIds = MovieApi.parseIntSet(json, "movies");
            // The argument order is movies first, then series, then channels.
            return new SetTriple(movieIds, seriesIds, MovieApi.parseIntSet(json, "channels"));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
