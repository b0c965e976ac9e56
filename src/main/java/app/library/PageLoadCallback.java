/*
 * Each invocation writes the page number into pageState and, when a total comes with it, into
 * countState. It then calls LibraryLoadTask.reportProgress with those atomics plus pending,
 * counter, the activity and the load's timestamp. The atomics are shared with the loader that
 * built the callback, so the values written here stay visible to it after the call returns. The
 * callback always returns Unit, so the fetcher gets no signal back from it.
 */
package app.library;

import com.example.testapp.LibraryActivity;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Progress callback for paged library loads. It stores the latest page and total, then reports
 * through LibraryLoadTask.reportProgress. Mode 0 is used by FilmsLoader and mode 1 by SeriesLoader.
 */
public final class PageLoadCallback extends Lambda implements Function2 {
    public final int mode;
    /**
     * Latest page number passed in, overwritten on every call.
     */
    public final AtomicInteger pageState;
    /**
     * Latest total; it keeps its earlier value whenever a call passes a null total.
     */
    public final AtomicInteger countState;
    public final AtomicInteger pending;
    public final LibraryActivity activity;
    public final AtomicInteger counter;
    public final long timestamp;

    /**
     * Only 0 selects the first argument order in invoke; any other value takes the default branch.
     */
    public PageLoadCallback(AtomicInteger pageState, AtomicInteger countState, AtomicInteger pending, LibraryActivity activity, AtomicInteger counter, long timestamp, int mode) {
        super(2);
        this.mode = mode;
        this.pageState = pageState;
        this.countState = countState;
        this.pending = pending;
        this.activity = activity;
        this.counter = counter;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke(Object page, Object total) {
        switch (mode) {
            case 0:
                {
                    int pageValue = ((Number) page).intValue();
                    // A null total leaves countState unchanged. For example, invoke(4, null) after
                    // invoke(3, 120) leaves the page at 4 and the total at 120.
                    Number totalValue = (Integer) total;
                    pageState.set(pageValue);
                    if (totalValue != null) {
                        countState.set(totalValue.intValue());
                    }

                    LibraryActivity activity = this.activity;
                    AtomicInteger pageState = this.pageState;
                    LibraryLoadTask.reportProgress(countState, pending, activity, pageState, this.counter, timestamp);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int pageValue = ((Number) page).intValue();
                    Number totalValue = (Integer) total;
                    pageState.set(pageValue);
                    if (totalValue != null) {
                        countState.set(totalValue.intValue());
                    }

                    LibraryActivity activity = this.activity;
                    AtomicInteger counter = this.counter;
                    // The atomics are passed in a different order than in mode 0. Keep both orders
                    // in step with LibraryLoadTask.reportProgress.
                    LibraryLoadTask.reportProgress(pending, countState, activity, counter, pageState, timestamp);
                    return Unit.INSTANCE;
                }
        }
    }
}
