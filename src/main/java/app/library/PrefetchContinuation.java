/*
 * Coroutine block, typed as Function2 over a CoroutineScope and a Continuation, that calls
 * ApiClient.prefetch with the captured count and key and returns Unit. invoke goes through create,
 * so each start runs on a new instance holding the same two values.
 */
package app.library;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import util.ConfirmDialogs;

public final class PrefetchContinuation extends ContinuationImpl implements Function2 {
    public final String $key;
    public final int $count;

    /**
     * count is passed to prefetch as its first argument, ahead of the key.
     */
    public PrefetchContinuation(String str, int count, Continuation continuation) {
        super(continuation);
        this.$key = str;
        this.$count = count;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((PrefetchContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Both captured values are copied, so the new instance repeats the same prefetch.
        return new PrefetchContinuation(this.$key, this.$count, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The incoming result is handed to ConfirmDialogs.checkResult before prefetch runs.
        ConfirmDialogs.checkResult(obj);
        ApiClient.prefetch(this.$count, this.$key);
        return Unit.INSTANCE;
    }
}
