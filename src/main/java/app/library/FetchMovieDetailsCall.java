/*
 * Runs one movie-details request as a coroutine body. create copies the token and movie id into a
 * new instance bound to the caller's continuation, and invoke builds that instance and runs it at
 * once. invokeSuspend returns MovieApi.fetchMovieDetails directly, with no suspension point of its
 * own.
 */
package app.library;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

/**
 * A suspendable call that fetches a title's details for a movie id and a session token.
 */
public final class FetchMovieDetailsCall extends ContinuationImpl implements Function2 {
    public final String token;
    public final Integer movieId;

    public FetchMovieDetailsCall(String token, Integer movieId, Continuation completion) {
        super(completion);
        this.token = token;
        this.movieId = movieId;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FetchMovieDetailsCall) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new FetchMovieDetailsCall(this.token, this.movieId, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the coroutine was resumed with a failure, this rethrows it, so the fetch runs only
        // after a successful resume.
        ResultKt.throwOnFailure(obj);
        return MovieApi.fetchMovieDetails(this.movieId, this.token);
    }
}
