/*
 * A suspendable step that loads movie details for the movie id of its ContinueItem and the given
 * key; g makes a fresh copy bound to a new continuation, and f runs that copy's j.
 */
package app.library;

public final class LocaleLoadContinuation extends R1.i_2 implements X1.p_2 {
    public final String key;
    public final ContinueItem dataSource;

    public LocaleLoadContinuation(String key, ContinueItem dataSource, P1.d continuation) {
        super(continuation);
        this.key = key;
        this.dataSource = dataSource;
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        return ((LocaleLoadContinuation) g((h2.u_2) obj, (P1.d) obj2)).j(L1.j_2.c);
    }

    @Override
    public final P1.d g(Object obj, P1.d continuation) {
        return new LocaleLoadContinuation(this.key, this.dataSource, continuation);
    }

    @Override
    public final Object j(Object obj) {
        x2.l_2.V(obj);
        p2.t_2 client = MovieApi.client;
        // The key is passed through unchanged as the second argument.
        return MovieApi.fetchMovieDetails(this.dataSource.movieId, this.key);
    }
}
