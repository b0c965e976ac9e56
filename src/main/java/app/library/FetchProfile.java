/*
 * Coroutine body that performs a GET of the profile endpoint with the given token and returns the
 * reply parsed as a JSONObject. Nothing is caught here, so request and parse failures reach
 * whoever awaits the coroutine.
 */
package app.library;

import org.json.JSONObject;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// Loads the signed-in user's profile.
public final class FetchProfile extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String token;

    public FetchProfile(String token, Continuation completion) {
        super(2, completion);
        this.token = token;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new FetchProfile(this.token, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FetchProfile) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            String token = this.token;
            // A body that is not a JSON object makes the constructor throw JSONException, which
            // propagates to the caller.
            return new JSONObject(MovieApi.httpGet(token, "/api/android/me"));
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so any throwable leaves unchanged. The RuntimeException return
        // type is what allows callers to write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
