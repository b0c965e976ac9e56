/*
 * Fetches the playback URL for one movie as a continuation step, built and run the same way as the
 * details fetch: f copies it onto a new continuation through g, and j does the request.
 */
package app.library;

import java.io.IOException;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class PlaybackUrlContinuation extends R1.i_2 implements W1.p_2 {
    public final String token;
    public final Integer movieId;

    public PlaybackUrlContinuation(String token, Integer movieId, P1.d continuation) {
        super(continuation);
        this.token = token;
        this.movieId = movieId;
    }

    @Override
    public final Object j(Object obj) {
        try {
            t2.l_2.U(obj);
            l2.u_2 client = MovieApi.httpClient;
            // Unboxing movieId throws NullPointerException if it is null.
            int id = this.movieId;
            String token = this.token;
            Intrinsics.checkNotNullParameter(token, "token");
            // optString returns an empty string when playback_url is missing, so a missing key and
            // an empty value both end in the IOException below.
            String playbackUrl = new JSONObject(MovieApi.getJson(token, "/api/android/movie/" + id + "/play")).optString("playback_url");
            Intrinsics.checkNotNull(playbackUrl);
            if (playbackUrl.length() == 0) {
                throw new IOException(A.f_2.c(id, "No playback_url returned for id="));
            }
            return playbackUrl;
        } catch (Throwable t) {
            // sneakyThrow lets the checked IOException leave j unchanged even though j declares no
            // exceptions.
            throw sneakyThrow(t);
        }
    }

    @Override
    public final P1.d g(Object obj, P1.d continuation) {
        return new PlaybackUrlContinuation(this.token, this.movieId, continuation);
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        return ((PlaybackUrlContinuation) g((d2.u_2) obj, (P1.d) obj2)).j(L1.j_2.c);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
