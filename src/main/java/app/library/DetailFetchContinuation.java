/*
 * Runs one movie-details request as a continuation step: f casts its arguments, g builds a fresh
 * copy holding the same token and movieId bound to the given continuation, and j on that copy
 * returns MovieApi.fetchMovieDetails(movieId, token).
 */
package app.library;

public final class DetailFetchContinuation extends R1.i_2 implements W1.p_2 {
    public final String token;
    public final Integer movieId;

    public DetailFetchContinuation(String token, Integer movieId, P1.d continuation) {
        super(continuation);
        this.token = token;
        this.movieId = movieId;
    }

    @Override
    public final Object j(Object obj) {
        t2.l_2.U(obj);
        l2.u_2 client = MovieApi.httpClient;
        return MovieApi.fetchMovieDetails(this.movieId, this.token);
    }

    @Override
    public final P1.d g(Object obj, P1.d continuation) {
        return new DetailFetchContinuation(this.token, this.movieId, continuation);
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        return ((DetailFetchContinuation) g((d2.u_2) obj, (P1.d) obj2)).j(L1.j_2.c);
    }
}
