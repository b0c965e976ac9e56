package app.library;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

/**
 * A suspendable call that fetches movie details for a channel id and a tvg id.
 */
public final class FetchMovieDetailsCall extends ContinuationImpl implements Function2 {
    public final String tvgId;
    public final Integer channelId;

    public FetchMovieDetailsCall(String tvgId, Integer channelId, Continuation completion) {
        super(completion);
        this.tvgId = tvgId;
        this.channelId = channelId;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FetchMovieDetailsCall) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new FetchMovieDetailsCall(this.tvgId, this.channelId, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        return MovieApi.fetchMovieDetails(this.channelId, this.tvgId);
    }
}
