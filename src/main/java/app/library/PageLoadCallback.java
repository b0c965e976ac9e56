package app.library;

import com.example.testapp.LibraryActivity;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Progress callback for paged library loads. It stores the latest page and total, then reports
 * through LibraryProgress.update. Mode 0 is used by FilmsLoader and mode 1 by SeriesLoader.
 */
public final class PageLoadCallback extends X1.h implements W1.p_2 {
    public final int mode;
    public final AtomicInteger pageState;
    public final AtomicInteger countState;
    public final AtomicInteger pending;
    public final LibraryActivity activity;
    public final AtomicInteger counter;
    public final long timestamp;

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
    public final Object f(Object page, Object total) {
        switch (mode) {
            case 0:
                {
                    int pageValue = ((Number) page).intValue();
                    Number totalValue = (Integer) total;
                    pageState.set(pageValue);
                    // A null total leaves the previously stored count unchanged.
                    if (totalValue != null) {
                        countState.set(totalValue.intValue());
                    }

                    LibraryActivity activity = this.activity;
                    AtomicInteger pageState = this.pageState;
                    LibraryProgress.update(countState, pending, activity, pageState, this.counter, timestamp);
                    return L1.j_2.c;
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
                    // in step with LibraryProgress.update.
                    LibraryProgress.update(pending, countState, activity, counter, pageState, timestamp);
                    return L1.j_2.c;
                }
        }
    }
}
