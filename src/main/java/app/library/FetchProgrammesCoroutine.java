/*
 * Coroutine wrapper that calls TimeFormatter.formatProgrammes with the stored token and returns
 * its result. invoke creates a fresh instance through create and starts it with Unit.
 * invokeSuspend passes the incoming value to ResultKt.throwOnFailure first, then makes the call in a
 * single step with no suspension point.
 */
package app.library;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import okhttp3.OkHttpClient;

public final class FetchProgrammesCoroutine extends ContinuationImpl implements Function2 {
    public final String token;

    public FetchProgrammesCoroutine(String token, Continuation continuation) {
        super(continuation);
        this.token = token;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((FetchProgrammesCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // ContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new FetchProgrammesCoroutine(this.token, continuation);
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        OkHttpClient dispatcher = TimeFormatter.dispatcher;
        return TimeFormatter.formatProgrammes(this.token);
    }
}
