/*
 * Suspendable task that uses one token to load coming-soon entries for both "films" and "series".
 * It keeps only the entries dated after now and orders them with ItemComparator(3). f builds a
 * fresh copy through g and runs j on it.
 */
package app.library;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import okhttp3.OkHttpClient;

public final class UpcomingLoader extends ContinuationImpl implements Function2 {
    public final String token;

    public UpcomingLoader(String token, Continuation continuation) {
        super(continuation);
        this.token = token;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UpcomingLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new UpcomingLoader(this.token, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        OkHttpClient client = MovieApi.client;
        String token = this.token;
        List combined = CollectionsKt.plus((Collection) MovieApi.fetchComingSoon(token, "films"), (Iterable) MovieApi.fetchComingSoon(token, "series"));
        ArrayList upcoming = new ArrayList();
        for (Object item : combined) {
            // The test is strictly later than now, so an entry whose timestamp equals the current
            // time is dropped. Every element must be an UpcomingTitle for this cast to work.
            if (((UpcomingTitle) item).timestamp > System.currentTimeMillis()) {
                upcoming.add(item);
            }
        }
        // The filtered list is sorted through sortedWith, and the sorted list goes to take
        // together with 8.
        return CollectionsKt.take(CollectionsKt.sortedWith(upcoming, new ItemComparator(3)), 8);
    }
}
