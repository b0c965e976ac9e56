/*
 * Callback with no arguments that re-applies the activity's current filter with one text criterion
 * replaced by query. Kind 0 sets the genre and any other kind sets the country, while every other
 * criterion keeps its value in filterState.
 */
package app.library;

import com.example.testapp.LibraryActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LibraryQueryAction extends Lambda implements Function0 {
    public final int kind;
    public final LibraryActivity activity;
    public final String query;

    public LibraryQueryAction(LibraryActivity libraryActivity, String query, int kind) {
        super(0);
        this.kind = kind;
        this.activity = libraryActivity;
        this.query = query;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                LibraryActivity activity = this.activity;
                // Mask 254 clears only bit 1, so query becomes the genre; the null and false
                // arguments are ignored because their bits are set.
                activity.applyFilters(LibFilter.copy(activity.filterState, this.query, null, null, null, null, false, false, false, 254));
                return Unit.INSTANCE;
            default:
                LibraryActivity activity2 = this.activity;
                // Mask 247 clears only bit 8, so query becomes the country and all other fields
                // stay as they were.
                activity2.applyFilters(LibFilter.copy(activity2.filterState, null, null, null, this.query, null, false, false, false, 247));
                return Unit.INSTANCE;
        }
    }
}
