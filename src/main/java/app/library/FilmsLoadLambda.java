/*
 * Progress callback taking a count and an optional total. It stores them in shared AtomicInteger
 * counters, then forwards all the counters, the activity and the start time to
 * LibraryLoadTask.reportProgress. LoadFilmsTask creates it with variant 0.
 */
package app.library;

import com.example.testapp.LibraryActivity;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class FilmsLoadLambda extends Lambda implements Function2 {
    // 0 and any other value pass the counters to reportProgress in different orders
    public final int variant;
    /**
     * Receives the first argument of each call, which overwrites the value rather than adding to
     * it.
     */
    public final AtomicInteger page;
    /**
     * Receives the second argument, and stays unchanged when that argument is null.
     */
    public final AtomicInteger pages;
    public final AtomicInteger loaded;
    public final LibraryActivity activity;
    public final AtomicInteger total;
    public final long startedAt;

    public FilmsLoadLambda(AtomicInteger page, AtomicInteger pages, AtomicInteger loaded, LibraryActivity activity,
            AtomicInteger total, long startedAt, int variant) {
        super(2);
        this.variant = variant;
        this.page = page;
        this.pages = pages;
        this.loaded = loaded;
        this.activity = activity;
        this.total = total;
        this.startedAt = startedAt;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // The first argument must be a Number. For example, invoke(120, null) sets page to
                // 120, leaves pages as it was, and then reports.
                int value = ((Number) obj).intValue();
                Integer num = (Integer) obj2;
                this.page.set(value);
                if (num != null) {
                    this.pages.set(num.intValue());
                }
                LibraryLoadTask.reportProgress(this.pages, this.loaded, this.activity, this.page, this.total, this.startedAt);
                return Unit.INSTANCE;
            default:
                int value2 = ((Number) obj).intValue();
                Integer num2 = (Integer) obj2;
                this.page.set(value2);
                if (num2 != null) {
                    this.pages.set(num2.intValue());
                }
                LibraryLoadTask.reportProgress(this.loaded, this.pages, this.activity, this.total, this.page, this.startedAt);
                return Unit.INSTANCE;
        }
    }
}
