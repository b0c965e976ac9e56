/*
 * Removes one title's watch progress on the server through MovieApi.deleteProgress (key is the
 * token, value the movie id) as a coroutine body; create copies key and value into a fresh
 * instance for each continuation.
 */
package app.library;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LibraryStateSaver extends ContinuationImpl implements Function2 {
    public final String key;
    public final int value;

    public LibraryStateSaver(final String key, final int value, final Continuation continuation) {
        super(continuation);
        this.key = key;
        this.value = value;
    }

    /**
     * The body runs at once and its own return value is dropped; invoke always returns Unit.
     */
    @Override
    public final Object invoke(Object o, Object o2) {
        final LibraryStateSaver saver = (LibraryStateSaver) this.create((CoroutineScope) o, (Continuation) o2);
        final Unit unit = Unit.INSTANCE;
        saver.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new LibraryStateSaver(this.key, this.value, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        ResultKt.throwOnFailure(result);
        final Object client = MovieApi.client;
        final String key = this.key;
        // deleteProgress takes the value before the key, the reverse of this class's field order.
        MovieApi.deleteProgress(this.value, key);
        return Unit.INSTANCE;
    }
}
