/*
 * Coroutine body that fetches the movie details for a continue-watching item. It calls
 * MovieApi.fetchMovieDetails with the item's movieId and the stored token and returns that result
 * as is. invoke builds a new instance through create, which copies the token and item, then runs
 * it.
 */
package app.library;

import L1.Unit;
import P1.Continuation;
import W1.Function2;

public final class FetchContinueDetailsCall extends R1.i_2 implements Function2 {
    public final String token;
    public final ContinueItem item;

    public FetchContinueDetailsCall(String str, ContinueItem continueItem, Continuation continuation) {
        super(continuation);
        this.token = str;
        this.item = continueItem;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FetchContinueDetailsCall) create((d2.u_2) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FetchContinueDetailsCall(this.token, this.item, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        t2.l_2.U(obj);
        l2.u_2 client = MovieApi.client;
        return MovieApi.fetchMovieDetails(this.item.movieId, this.token);
    }
}
