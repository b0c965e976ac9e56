/*
 * Coroutine body that loads the "films" listing of a library category page by page. f builds a
 * fresh copy through g with the supplied continuation and runs j on that copy. j calls
 * ApiClient.fetchPaged with a mode-0 PageLoadCallback built from this instance's atomics, activity
 * and timestamp. Each page reported by the fetch therefore updates the same shared counters the
 * caller holds and reports progress back to the activity.
 */
package app.library;

import com.example.testapp.LibraryActivity;

import java.util.concurrent.atomic.AtomicInteger;

public final class FilmsLoader extends R1.i_2 implements W1.p_2 {
    public final String category;
    public final AtomicInteger pageCounter;
    public final AtomicInteger totalCounter;
    public final AtomicInteger lastCounter;
    public final LibraryActivity activity;
    public final AtomicInteger counter;
    public final long timestamp;

    public FilmsLoader(String category, AtomicInteger pageCounter,
                AtomicInteger totalCounter,
                AtomicInteger lastCounter, LibraryActivity activity, AtomicInteger counter, long timestamp, P1.d continuation) {
        super(continuation);
        this.category = category;
        this.pageCounter = pageCounter;
        this.totalCounter = totalCounter;
        this.lastCounter = lastCounter;
        this.activity = activity;
        this.counter = counter;
        this.timestamp = timestamp;
    }

    @Override
    public final Object f(Object scope, Object continuation) {
        // Only the continuation is carried into the copy; the scope is cast but not stored, and
        // L1.j_2.c is handed to j as its starting value.
        return ((FilmsLoader) this.g((d2.u_2) scope, (P1.d) continuation)).j(L1.j_2.c);
    }

    @Override
    public final P1.d g(Object value, P1.d continuation) {
        AtomicInteger counter = this.counter;
        long timestamp = this.timestamp;
        return new FilmsLoader(category, pageCounter, totalCounter, lastCounter, activity, counter, timestamp, continuation);
    }

    @Override
    public final Object j(Object result) {
        t2.l_2.U(result);
        l2.u_2 client = ApiClient.httpClient;
        // The atomics are passed on as they are, not copied, so whoever created this loader sees
        // the page and total values that the callback writes.
        PageLoadCallback callback = new PageLoadCallback(pageCounter, totalCounter, lastCounter,
                activity, counter, timestamp, 0);
        return ApiClient.fetchPaged(category, "films", callback);
    }
}
