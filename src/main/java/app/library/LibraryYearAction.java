/*
 * Callback with no arguments in two forms, chosen by constructor. The activity form re-applies the
 * current filter with a new year range and keeps every other criterion. The string form passes a
 * key and two integers to MovieApi.saveProgress. The fields yearFrom and yearTo carry both
 * uses, so their meaning depends on kind.
 */
package app.library;

import com.example.testapp.LibraryActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LibraryYearAction extends Lambda implements Function0 {
    public final int kind;
    public final Object target;
    public final Integer yearFrom;
    public final int yearTo;

    public LibraryYearAction(LibraryActivity libraryActivity, Integer yearFrom, int yearTo) {
        super(0);
        this.kind = 0;
        this.target = libraryActivity;
        this.yearFrom = yearFrom;
        this.yearTo = yearTo;
    }

    /**
     * In this form yearTo and yearFrom hold the values handed to saveProgress, not a year range.
     */
    public LibraryYearAction(String key, int yearTo, Integer yearFrom) {
        super(0);
        this.kind = 1;
        this.target = key;
        this.yearTo = yearTo;
        this.yearFrom = yearFrom;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                LibraryActivity activity = (LibraryActivity) this.target;
                // Mask 249 clears bits 2 and 4, so both bounds are replaced: a null yearFrom
                // leaves the range open below, and yearTo is always set.
                activity.applyFilters(LibFilter.copy(activity.filterState, null, this.yearFrom, Integer.valueOf(this.yearTo), null, null, false, false, false, 249));
                return Unit.INSTANCE;
            default:
                String key = (String) this.target;
                int intValue = this.yearFrom;
                // yearFrom is passed twice, unboxed and boxed, so this form requires a non-null
                // yearFrom, which is unboxed into intValue.
                MovieApi.saveProgress(key, this.yearTo, intValue, this.yearFrom);
                return Unit.INSTANCE;
        }
    }
}
