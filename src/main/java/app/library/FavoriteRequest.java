/*
 * Coroutine body that posts a channel's favourite flag to the server. The channel id goes in the
 * path and the flag in a JSON body.
 */
package app.library;

import org.json.JSONObject;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import okhttp3.OkHttpClient;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class FavoriteRequest extends ContinuationImpl implements Function2 {
    public final LiveChannelItem channel;
    public final boolean isFav;
    public final String token;

    public FavoriteRequest(String token, LiveChannelItem channel, boolean isFav, Continuation continuation) {
        super(continuation);
        this.token = token;
        this.channel = channel;
        this.isFav = isFav;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // The body runs at once and its result is dropped; callers always get Unit.
        FavoriteRequest request = (FavoriteRequest) create((CoroutineScope) coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        request.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FavoriteRequest(this.token, this.channel, this.isFav, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            OkHttpClient client = MovieApi.client;
            int id = this.channel.id;
            String token = this.token;
            Intrinsics.checkNotNullParameter(token, "token");
            // For example, channel id 42 gives "/api/android/channel/42/favorite", with body
            // {"favorited":true} when isFav is true.
            String path = "/api/android/channel/" + id + "/favorite";
            JSONObject body = new JSONObject().put("favorited", this.isFav);
            // The response is not read; a failure surfaces only as a thrown exception.
            MovieApi.sendRequest(token, "POST", path, body.toString());
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            // Rethrows the same throwable unchanged, so callers see the original exception type.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write throw sneakyThrow(...); the method
        // never actually returns.
        throw (T) thrown;
    }
}
