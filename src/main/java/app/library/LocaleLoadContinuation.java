/*
 * A suspendable step that loads movie details for the movie id of its ContinueItem and the given
 * key; g makes a fresh copy bound to a new continuation, and f runs that copy's j.
 */
package app.library;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.OkHttpClient;

public final class LocaleLoadContinuation extends ContinuationImpl implements Function2 {
    public final String key;
    public final ContinueItem dataSource;

    public LocaleLoadContinuation(String key, ContinueItem dataSource, Continuation continuation) {
        super(continuation);
        this.key = key;
        this.dataSource = dataSource;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LocaleLoadContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LocaleLoadContinuation(this.key, this.dataSource, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        OkHttpClient client = MovieApi.client;
        // The key is passed through unchanged as the second argument.
        return MovieApi.fetchMovieDetails(this.dataSource.movieId, this.key);
    }
}
