package app.library;

/**
 * A suspendable call that fetches movie details for a channel id and a tvg id.
 */
public final class FetchMovieDetailsCall extends R1.i_2 implements W1.p_2 {
    public final String tvgId;
    public final Integer channelId;

    public FetchMovieDetailsCall(String tvgId, Integer channelId, P1.d completion) {
        super(completion);
        this.tvgId = tvgId;
        this.channelId = channelId;
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        return ((FetchMovieDetailsCall) g((d2.u_2) obj, (P1.d) obj2)).j(L1.j_2.c);
    }

    @Override
    public final P1.d g(Object obj, P1.d completion) {
        return new FetchMovieDetailsCall(this.tvgId, this.channelId, completion);
    }

    @Override
    public final Object j(Object obj) {
        t2.l_2.U(obj);
        return MovieApi.fetchMovieDetails(this.channelId, this.tvgId);
    }
}
