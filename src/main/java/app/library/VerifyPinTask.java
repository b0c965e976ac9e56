/*
 * Coroutine task that sends a PIN to the adult verify-pin endpoint and turns the outcome into a
 * Boolean. invoke makes a fresh copy bound to the continuation with create and runs invokeSuspend, which returns TRUE
 * on success and FALSE on a rejected PIN, and rethrows any other failure.
 */
package app.library;

import java.io.IOException;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlin.text.StringsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.ResultKt;
import okhttp3.OkHttpClient;

public final class VerifyPinTask extends ContinuationImpl implements Function2 {
    public final String token;
    public final String pin;

    public VerifyPinTask(String token, String pin, Continuation continuation) {
        super(continuation);
        this.token = token;
        this.pin = pin;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            OkHttpClient client = MovieApi.client;
            String token = this.token;
            // Both token and pin must be non-null; a null throws before any request is sent.
            Intrinsics.checkNotNullParameter(token, "token");
            String pin = this.pin;
            Intrinsics.checkNotNullParameter(pin, "pin");
            try {
                // never runs; lets javac accept the IOException catch below
                if (false) {
                    throw (IOException) null;
                }
                // The body is a JSON object with a single field, pin. The response content is
                // ignored, so any normal return counts as success.
                MovieApi.sendRequest(token, "POST", "/api/android/adult/verify-pin", new JSONObject().put("pin", pin).toString());
                return Boolean.TRUE;
            } catch (IOException e) {
                // A null message cannot match and is rethrown; only the HTTP 422 case becomes
                // FALSE.
                String message = e.getMessage();
                // HTTP 422 means the PIN was rejected
                if (message != null && StringsKt.contains(message, "HTTP 422", false)) {
                    return Boolean.FALSE;
                }
                // Any other IOException leaves through the outer catch and sneakyThrow unchanged.
                throw e;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((VerifyPinTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new VerifyPinTask(this.token, this.pin, continuation);
    }

    // rethrows checked exceptions unchanged
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
