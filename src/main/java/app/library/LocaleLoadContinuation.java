/*
 * A suspendable step that loads movie details for the movie id of its ContinueItem and the given
 * token; create makes a fresh copy bound to a new continuation, and invoke runs that copy's
 * invokeSuspend.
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
    public final String token;
    public final ContinueItem item;

    public LocaleLoadContinuation(String token, ContinueItem item, Continuation continuation) {
        super(continuation);
        this.token = token;
        this.item = item;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LocaleLoadContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LocaleLoadContinuation(this.token, this.item, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        OkHttpClient client = MovieApi.client;
        // The token is passed through unchanged as the second argument.
        return MovieApi.fetchMovieDetails(this.item.movieId, this.token);
    }
}
