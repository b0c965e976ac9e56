/*
 * Coroutine task that loads the films catalogue through MovieApi.fetchMovies. It passes a
 * variant-0 FilmsLoadLambda that writes progress into the shared counters and reports it to the
 * activity. invoke builds a fresh copy bound to the given continuation with g, then runs that
 * copy's body j.
 */
package app.library;

import java.util.concurrent.atomic.AtomicInteger;

import com.example.testapp.LibraryActivity;

import L1.Unit;
import P1.Continuation;
import X1.Function2;
import h2.CoroutineScope;

public final class LoadFilmsTask extends R1.i_2 implements Function2 {
    public final String token;
    public final AtomicInteger page;
    public final AtomicInteger pages;
    public final AtomicInteger loaded;
    public final LibraryActivity activity;
    public final AtomicInteger total;
    public final long startedAt;

    public LoadFilmsTask(String token, AtomicInteger page, AtomicInteger pages, AtomicInteger loaded, LibraryActivity activity, AtomicInteger total, long startedAt, Continuation continuation) {
        super(continuation);
        this.token = token;
        this.page = page;
        this.pages = pages;
        this.loaded = loaded;
        this.activity = activity;
        this.total = total;
        this.startedAt = startedAt;
    }

    @Override
    public final Object j(Object obj) {
        x2.l_2.V(obj);
        p2.t_2 client = MovieApi.client;
        return MovieApi.fetchMovies(this.token, "films", new FilmsLoadLambda(this.page, this.pages, this.loaded, this.activity, this.total, this.startedAt, 0));
    }

    @Override // X1.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadFilmsTask) g((CoroutineScope) obj, (Continuation) obj2)).j(Unit.INSTANCE);
    }

    @Override
    public final Continuation g(Object obj, Continuation continuation) {
        // Copies every field, so each run uses the same token, the same counter objects and the
        // same start time.
        return new LoadFilmsTask(this.token, this.page, this.pages, this.loaded, this.activity, this.total, this.startedAt, continuation);
    }
}
