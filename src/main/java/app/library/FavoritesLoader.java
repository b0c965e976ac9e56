/*
 * Suspendable task that fetches the favorites for one token and returns them as a SetTriple of
 * movie, series and channel sets. f makes a fresh copy through g and runs j, which does the
 * request and the JSON parsing in one step.
 */
package app.library;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FavoritesLoader extends R1.i_2 implements X1.p_2 {
    public final String token;

    public FavoritesLoader(String str, P1.d continuation) {
        super(continuation);
        this.token = str;
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        return ((FavoritesLoader) g((h2.u_2) obj, (P1.d) obj2)).j(L1.j_2.c);
    }

    @Override
    public final P1.d g(Object obj, P1.d continuation) {
        return new FavoritesLoader(this.token, continuation);
    }

    @Override
    public final Object j(Object obj) {
        try {
            x2.l_2.V(obj);
            p2.t_2 client = MovieApi.client;
            String token = this.token;
            Y1.g_2.e(token, "token");
            JSONObject json = new JSONObject(MovieApi.httpGet(token, "/api/android/favorites"));
            // Series ids are kept as strings, while movies and channels are read through
            // MovieApi.parseIntSet.
            JSONArray seriesArray = json.optJSONArray("series");
            // When the "series" key is missing or is not an array, optJSONArray returns null and
            // M1.s_2.f is used as the series set.
            Set seriesIds = M1.s_2.f;
            if (seriesArray != null) {
                d2.a_2 indices = Y.c_2.g0(0, seriesArray.length());
                ArrayList ids = new ArrayList(M1.j_2.k0(indices));
                Iterator it = indices.iterator();
                // One string is read per index from Y.c_2.g0(0, length), in array order.
                while (((d2.b_2) it).h) {
                    ids.add(seriesArray.getString(((d2.b_2) it).a()));
                }
                seriesIds = M1.h.E0(ids);
            }
            Set movieIds = MovieApi.parseIntSet(json, "movies");
            // The argument order is movies first, then series, then channels.
            return new SetTriple(movieIds, seriesIds, MovieApi.parseIntSet(json, "channels"));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
