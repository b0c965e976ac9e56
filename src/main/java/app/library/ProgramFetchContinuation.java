/*
 * Fetches a movie's details for a token and movie id. create builds a fresh instance bound to
 * the given continuation, invoke builds one and runs invokeSuspend with Unit.INSTANCE, and
 * invokeSuspend returns
 * MovieApi.fetchMovieDetails(movieId, token).
 */
package app.library;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.OkHttpClient;

public final class ProgramFetchContinuation extends ContinuationImpl implements Function2 {
    public final String token;
    public final Integer movieId;

    public ProgramFetchContinuation(String token, Integer movieId, Continuation continuation) {
        super(continuation);
        this.token = token;
        this.movieId = movieId;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ProgramFetchContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ProgramFetchContinuation(this.token, this.movieId, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        OkHttpClient client = MovieApi.client;
        return MovieApi.fetchMovieDetails(this.movieId, this.token);
    }
}
