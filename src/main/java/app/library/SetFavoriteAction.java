/*
 * Sends a request that sets or clears the favorite flag of one movie for a token. f creates a
 * fresh instance through g, carrying the same token, movie id and flag plus the given P1.d, then
 * runs that instance's j and returns L1.j_2.c.
 */
package app.library;

import org.json.JSONObject;

public final class SetFavoriteAction extends R1.i_2 implements X1.p_2 {

    public final String token;
    public final int movieId;
    public final boolean favorited;

    public SetFavoriteAction(String str, int i, boolean z, P1.d continuation) {
        super(continuation);
        this.token = str;
        this.movieId = i;
        this.favorited = z;
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        SetFavoriteAction action = (SetFavoriteAction) g((h2.u_2) obj, (P1.d) obj2);
        L1.j_2 unit = L1.j_2.c;
        action.j(unit);
        return unit;
    }

    @Override
    public final P1.d g(Object obj, P1.d continuation) {
        return new SetFavoriteAction(this.token, this.movieId, this.favorited, continuation);
    }

    @Override
    public final Object j(Object obj) {
        try {
            x2.l_2.V(obj);
            p2.t_2 client = MovieApi.client;
            String str = this.token;
            int i = this.movieId;
            boolean z = this.favorited;
            Y1.g_2.e(str, "token");
            // For movieId 42 and favorited true, this posts to /api/android/movie/42/favorite with
            // the body {"favorited":true}; the reply from sendRequest is not used.
            MovieApi.sendRequest(str, "POST", "/api/android/movie/" + i + "/favorite", new JSONObject().put("favorited", z).toString());
            return L1.j_2.c;
        } catch (Throwable thrown) {
            // Any failure, checked or not, leaves j as the same exception, so callers see the
            // original error.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
