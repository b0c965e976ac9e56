/*
 * Coroutine body that asks MovieApi for the "series" category and hands the pages to a
 * PageLoadCallback. The counters are shared AtomicInteger instances passed in by reference, so
 * whatever the callback updates is seen by the code that created this loader.
 */
package app.library;

import com.example.testapp.LibraryActivity;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import okhttp3.OkHttpClient;
import kotlin.ResultKt;
import kotlin.Unit;

public final class SeriesLoader extends ContinuationImpl implements Function2 {
    public final AtomicInteger failedSeries;
    public final AtomicInteger loadedSeries;
    public final LibraryActivity activity;
    public final AtomicInteger totalPages;
    public final long totalStartTime;
    public final String token;
    public final AtomicInteger totalRetries;

    /**
     * Stores the captured values. create copies them into a new instance for each start, so one
     * instance can be launched more than once.
     */
    public SeriesLoader(String token, AtomicInteger loadedSeries, AtomicInteger failedSeries, AtomicInteger totalPages, LibraryActivity libraryActivity, AtomicInteger totalRetries, long totalStartTime, Continuation continuation) {
        super(continuation);
        this.token = token;
        this.loadedSeries = loadedSeries;
        this.failedSeries = failedSeries;
        this.totalPages = totalPages;
        this.activity = libraryActivity;
        this.totalRetries = totalRetries;
        this.totalStartTime = totalStartTime;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SeriesLoader(this.token, this.loadedSeries, this.failedSeries, this.totalPages, this.activity, this.totalRetries, this.totalStartTime, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Builds a fresh instance bound to the given continuation and runs its body at once, with
        // Unit as the resume value.
        return ((SeriesLoader) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resume value is checked before any request is made.
        ResultKt.throwOnFailure(obj);
        OkHttpClient client = MovieApi.client;
        String token = this.token;
        PageLoadCallback callback = new PageLoadCallback(
                this.loadedSeries,
                this.failedSeries,
                this.totalPages,
                this.activity,
                this.totalRetries,
                this.totalStartTime,
                1
        );
        // The body has no suspension points of its own, so whatever fetchMovies returns is the
        // result of this coroutine step.
        return MovieApi.fetchMovies(token, "series", callback);
    }
}
