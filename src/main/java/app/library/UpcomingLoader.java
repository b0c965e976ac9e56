/*
 * Suspendable task that uses one token to load coming-soon entries for both "films" and "series".
 * It keeps only the entries dated after now and orders them with ItemComparator(3). f builds a
 * fresh copy through g and runs j on it.
 */
package app.library;

import java.util.ArrayList;

public final class UpcomingLoader extends R1.i_2 implements X1.p_2 {
    public final String token;

    public UpcomingLoader(String str, P1.d continuation) {
        super(continuation);
        this.token = str;
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        return ((UpcomingLoader) g((h2.u_2) obj, (P1.d) obj2)).j(L1.j_2.c);
    }

    @Override
    public final P1.d g(Object obj, P1.d continuation) {
        return new UpcomingLoader(this.token, continuation);
    }

    @Override
    public final Object j(Object obj) {
        x2.l_2.V(obj);
        p2.t_2 client = MovieApi.client;
        String token = this.token;
        ArrayList combined = M1.h.x0(MovieApi.fetchComingSoon(token, "films"), MovieApi.fetchComingSoon(token, "series"));
        ArrayList upcoming = new ArrayList();
        for (Object item : combined) {
            // The test is strictly later than now, so an entry whose timestamp equals the current
            // time is dropped. Every element must be a TrackInfo for this cast to work.
            if (((TrackInfo) item).timestamp > System.currentTimeMillis()) {
                upcoming.add(item);
            }
        }
        // The filtered list is sorted through M1.h.y0, and the sorted list goes to M1.h.z0
        // together with 8.
        return M1.h.z0(M1.h.y0(upcoming, new ItemComparator(3)), 8);
    }
}
