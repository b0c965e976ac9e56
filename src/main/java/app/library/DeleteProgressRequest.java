/*
 * Removes one title's watch progress on the server through MovieApi.deleteProgress as a coroutine
 * body; create copies token and movieId into a fresh instance for each continuation.
 */
package app.library;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class DeleteProgressRequest extends ContinuationImpl implements Function2 {
    public final String token;
    public final int movieId;

    public DeleteProgressRequest(final String token, final int movieId, final Continuation continuation) {
        super(continuation);
        this.token = token;
        this.movieId = movieId;
    }

    /**
     * The body runs at once and its own return value is dropped; invoke always returns Unit.
     */
    @Override
    public final Object invoke(Object o, Object o2) {
        final DeleteProgressRequest saver = (DeleteProgressRequest) this.create((CoroutineScope) o, (Continuation) o2);
        final Unit unit = Unit.INSTANCE;
        saver.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new DeleteProgressRequest(this.token, this.movieId, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        ResultKt.throwOnFailure(result);
        final Object client = MovieApi.client;
        final String token = this.token;
        // deleteProgress takes the movie id before the token, the reverse of this class's field order.
        MovieApi.deleteProgress(this.movieId, token);
        return Unit.INSTANCE;
    }
}
