/*
 * Callback with no arguments that re-applies the activity's current filter with minScore replaced
 * by the stored score and every other criterion kept.
 */
package app.library;

import com.example.testapp.LibraryActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ScoreFilterAction extends Lambda implements Function0 {
    public final int minScore;
    public final LibraryActivity activity;

    public ScoreFilterAction(LibraryActivity libraryActivity, int minScore) {
        super(0);
        this.activity = libraryActivity;
        this.minScore = minScore;
    }

    @Override
    public final Object invoke() {
        LibraryActivity activity = this.activity;
        // Mask 239 clears only bit 16, the minScore slot, so the stored score is written there.
        activity.applyFilters(LibFilter.copy(activity.filterState, null, null, null, null, this.minScore, false, false, false, 239));
        return Unit.INSTANCE;
    }
}
