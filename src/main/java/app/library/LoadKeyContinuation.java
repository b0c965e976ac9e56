/*
 * Coroutine block, typed as Function2 over a CoroutineScope and a Continuation, that returns
 * TimeLabels.getNowNext for the key it captured. invoke builds a fresh instance bound to the given
 * continuation through create and runs invokeSuspend with Unit, so each start uses a new object
 * carrying the same key.
 */
package app.library;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import util.ConfirmDialogs;

public final class LoadKeyContinuation extends ContinuationImpl implements Function2 {
    public final String $key;

    public LoadKeyContinuation(String str, Continuation continuation) {
        super(continuation);
        this.$key = str;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadKeyContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadKeyContinuation(this.$key, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The incoming result is passed to ConfirmDialogs.checkResult first; getNowNext's value
        // then becomes the block's result.
        ConfirmDialogs.checkResult(obj);
        return TimeLabels.getNowNext(this.$key);
    }
}
