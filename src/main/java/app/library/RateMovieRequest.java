/*
 * Sends a movie rating to the server as a suspendable block and turns the JSON reply into a
 * MovieRating. invoke builds a fresh copy through create and runs its body at once, so each call
 * works on its own instance.
 */
package app.library;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.ResultKt;

public final class RateMovieRequest extends ContinuationImpl implements Function2 {
    public final String token;
    public final int movieId;
    public final int value;

    public RateMovieRequest(String token, int movieId, int value, Continuation continuation) {
        super(continuation);
        this.token = token;
        this.movieId = movieId;
        this.value = value;
    }

    /**
     * Runs a new copy with Unit as the resumed value; the scope argument is cast but not otherwise
     * used.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RateMovieRequest) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Copies token, movie id and value into an instance bound to the given continuation.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        int value = this.value;
        return new RateMovieRequest(this.token, this.movieId, value, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            // Rethrows if the resumed value carries a failure, so a failed resume never sends a
            // request.
            ResultKt.throwOnFailure(obj);
            OkHttpClient httpClient = MovieApi.client;
            String token = this.token;
            Intrinsics.checkNotNullParameter(token, "token");
            // For movieId 42 and value 1 this POSTs {"value":1} to /api/android/movie/42/rate with
            // the given token.
            JSONObject reply = new JSONObject(MovieApi.sendRequest(token, "POST", "/api/android/movie/" + this.movieId + "/rate",
                    new JSONObject().put("value", this.value).toString()));
            // Any of value, likes or dislikes missing from the reply reads as 0.
            return new MovieRating(reply.optInt("value", 0), reply.optInt("likes", 0), reply.optInt("dislikes", 0));
        } catch (Exception e) {
            // Rethrows request and parsing errors unchanged, without wrapping them.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
