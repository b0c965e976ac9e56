/*
 * Callback with no arguments that re-applies the activity's current filter with minScore replaced
 * by the stored page value and every other criterion kept.
 */
package app.library;

import com.example.testapp.LibraryActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LibraryPageAction extends Lambda implements Function0 {
    public final int page;
    public final LibraryActivity activity;

    public LibraryPageAction(LibraryActivity libraryActivity, int page) {
        super(0);
        this.activity = libraryActivity;
        this.page = page;
    }

    @Override
    public final Object invoke() {
        LibraryActivity activity = this.activity;
        // Mask 239 clears only bit 16, the minScore slot, so page is written into minScore.
        activity.applyFilters(LibFilter.copy(activity.filterState, null, null, null, null, this.page, false, false, false, 239));
        return Unit.INSTANCE;
    }
}
