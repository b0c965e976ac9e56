/*
 * Fetches details for a channel id with an optional limit. g builds a fresh instance bound to the
 * given continuation, f builds one and runs j with L1.j_2.c, and j returns
 * MovieApi.fetchMovieDetails(limit, channelId).
 */
package app.library;

public final class ProgramFetchContinuation extends R1.i_2 implements X1.p_2 {
    public final String channelId;
    public final Integer limit;

    public ProgramFetchContinuation(String channelId, Integer limit, P1.d continuation) {
        super(continuation);
        this.channelId = channelId;
        this.limit = limit;
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        return ((ProgramFetchContinuation) g((h2.u_2) obj, (P1.d) obj2)).j(L1.j_2.c);
    }

    @Override
    public final P1.d g(Object obj, P1.d continuation) {
        return new ProgramFetchContinuation(this.channelId, this.limit, continuation);
    }

    @Override
    public final Object j(Object obj) {
        x2.l_2.V(obj);
        p2.t_2 client = MovieApi.client;
        return MovieApi.fetchMovieDetails(this.limit, this.channelId);
    }
}
