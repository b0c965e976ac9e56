/*
 * Sends a request that sets or clears the favorite flag of one movie for a token. invoke creates a
 * fresh instance through create, carrying the same token, movie id and flag plus the given
 * Continuation, then runs that instance's invokeSuspend and returns Unit.INSTANCE.
 */
package app.library;

import org.json.JSONObject;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import okhttp3.OkHttpClient;
import kotlin.jvm.internal.Intrinsics;

public final class SetFavoriteAction extends ContinuationImpl implements Function2 {

    public final String token;
    public final int movieId;
    public final boolean favorited;

    public SetFavoriteAction(String token, int movieId, boolean favorited, Continuation continuation) {
        super(continuation);
        this.token = token;
        this.movieId = movieId;
        this.favorited = favorited;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SetFavoriteAction action = (SetFavoriteAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SetFavoriteAction(this.token, this.movieId, this.favorited, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            OkHttpClient client = MovieApi.client;
            String token = this.token;
            int movieId = this.movieId;
            boolean favorited = this.favorited;
            Intrinsics.checkNotNullParameter(token, "token");
            // For movieId 42 and favorited true, this posts to /api/android/movie/42/favorite with
            // the body {"favorited":true}; the reply from sendRequest is not used.
            MovieApi.sendRequest(token, "POST", "/api/android/movie/" + movieId + "/favorite", new JSONObject().put("favorited", favorited).toString());
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Any failure, checked or not, leaves invokeSuspend as the same exception, so callers see the
            // original error.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
