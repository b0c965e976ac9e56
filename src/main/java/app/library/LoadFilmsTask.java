/*
 * Coroutine task that loads the films catalogue through MovieApi.fetchMovies. It passes a
 * variant-0 FilmsLoadLambda that writes progress into the shared counters and reports it to the
 * activity. invoke builds a fresh copy bound to the given continuation with create, then runs that
 * copy's body invokeSuspend.
 */
package app.library;

import java.util.concurrent.atomic.AtomicInteger;

import com.example.testapp.LibraryActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.ResultKt;
import okhttp3.OkHttpClient;

public final class LoadFilmsTask extends ContinuationImpl implements Function2 {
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
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        OkHttpClient client = MovieApi.client;
        return MovieApi.fetchMovies(this.token, "films", new FilmsLoadLambda(this.page, this.pages, this.loaded, this.activity, this.total, this.startedAt, 0));
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadFilmsTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies every field, so each run uses the same token, the same counter objects and the
        // same start time.
        return new LoadFilmsTask(this.token, this.page, this.pages, this.loaded, this.activity, this.total, this.startedAt, continuation);
    }
}
