/*
 * Fetches details for a channel id with an optional limit. create builds a fresh instance bound to
 * the given continuation, invoke builds one and runs invokeSuspend with Unit.INSTANCE, and
 * invokeSuspend returns
 * MovieApi.fetchMovieDetails(limit, channelId).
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
    public final String channelId;
    public final Integer limit;

    public ProgramFetchContinuation(String channelId, Integer limit, Continuation continuation) {
        super(continuation);
        this.channelId = channelId;
        this.limit = limit;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ProgramFetchContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ProgramFetchContinuation(this.channelId, this.limit, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        OkHttpClient client = MovieApi.client;
        return MovieApi.fetchMovieDetails(this.limit, this.channelId);
    }
}
