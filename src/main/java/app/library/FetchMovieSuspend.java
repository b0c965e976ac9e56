/*
 * Loads a movie's details through MovieApi.fetchMovieDetails, using the token and id
 * captured at construction. invoke builds a fresh copy bound to the given continuation via create
 * and starts it with Unit. invokeSuspend hands its incoming value to ResultKt.throwOnFailure before
 * fetching, and the block's result is whatever MovieApi returns.
 */
package app.library;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class FetchMovieSuspend extends ContinuationImpl implements Function2 {
    public final String token;
    public final Integer movieId;

    public FetchMovieSuspend(String token, Integer movieId, Continuation continuation) {
        super(continuation);
        this.token = token;
        this.movieId = movieId;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FetchMovieSuspend) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance per call gives each run its own continuation while sharing the captured
        // token and id, and a null movieId is passed through unchanged.
        return new FetchMovieSuspend(this.token, this.movieId, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        return MovieApi.fetchMovieDetails(this.movieId, this.token);
    }
}
