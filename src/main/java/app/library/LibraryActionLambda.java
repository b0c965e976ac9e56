/*
 * Callback whose invoke() runs one of several library actions, picked by index. Index 0 leaves search,
 * and 1 builds the header text from the activity's mode and selections. Index 2 and above replace
 * the activity's filter with an altered copy and apply it. Every branch reads the activity's state
 * when invoke() is called, not when the object is built, and all branches except 1 return Unit.INSTANCE.
 */
package app.library;

import com.example.testapp.LibraryActivity;

import java.util.Locale;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LibraryActionLambda extends Lambda implements Function0 {
    public final int index;
    public final LibraryActivity activity;

    public LibraryActionLambda(LibraryActivity libraryActivity, int index) {
        super(0);
        this.index = index;
        this.activity = libraryActivity;
    }

    @Override
    public final Object invoke() {
        String label;
        switch (this.index) {
            case 0:
                LibraryActivity libraryActivity = this.activity;
                int defaultFlag = LibraryActivity.defaultFlag;
                libraryActivity.exitSearch();
                return Unit.INSTANCE;
            case 1:
                String group = null;
                // In LIVE mode the label names the selected category, or is null when no category
                // is chosen. In any other mode it names the mode itself.
                if (this.activity.currentMode == ContentType.LIVE) {
                    String category = this.activity.selectedCategory;
                    label = category == null ? null : "Package: ".concat(category);
                } else {
                    // Locale.ROOT keeps the lowercase form the same on every device locale, so a
                    // mode named FOO always becomes "Tab: foo".
                    label = this.activity.currentMode.name().toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(label, "toLowerCase(...)");
                    label = "Tab: ".concat(label);
                }
                LibraryActivity libraryActivity2 = this.activity;
                String subCategory = libraryActivity2.selectedSubCategory;
                if (subCategory != null) {
                    // A sub-category only counts in LIVE mode, so a selectedSubCategory that is
                    // set while another mode is active adds nothing.
                    if (libraryActivity2.currentMode != ContentType.LIVE) {
                        subCategory = null;
                    }
                    if (subCategory != null) {
                        group = "Group: ".concat(subCategory);
                    }
                }
                // Example: LIVE mode with category "Sports" and sub-category "News" gives the
                // parts "Package: Sports" and "Group: News". Either part may be null, and both go
                // to ArraysKt.filterNotNull and then to CollectionsKt.joinToString with the " • " separator.
                return CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{label, group}), " • ", "", "", -1, "...", null);
            case 2:
                LibraryActivity libraryActivity3 = this.activity;
                // Cases 2 through the default differ only in the last argument to LibFilter.copy
                // (254, 249, 247 or 239). Every other argument is null or false, and the copy goes
                // straight to applyFilters.
                LibFilter withoutGenre = LibFilter.copy(libraryActivity3.filterState, null, null, null, null, null, false, false, false, 254);
                LibraryActivity libraryActivity4 = this.activity;
                libraryActivity4.applyFilters(withoutGenre);
                return Unit.INSTANCE;
            case 3:
                LibraryActivity libraryActivity5 = this.activity;
                LibFilter withoutYears = LibFilter.copy(libraryActivity5.filterState, null, null, null, null, null, false, false, false, 249);
                LibraryActivity libraryActivity6 = this.activity;
                libraryActivity6.applyFilters(withoutYears);
                return Unit.INSTANCE;
            case 4:
                LibraryActivity libraryActivity7 = this.activity;
                LibFilter withoutCountry = LibFilter.copy(libraryActivity7.filterState, null, null, null, null, null, false, false, false, 247);
                LibraryActivity libraryActivity8 = this.activity;
                libraryActivity8.applyFilters(withoutCountry);
                return Unit.INSTANCE;
            default:
                LibraryActivity libraryActivity9 = this.activity;
                LibFilter withoutScore = LibFilter.copy(libraryActivity9.filterState, null, null, null, null, null, false, false, false, 239);
                LibraryActivity libraryActivity10 = this.activity;
                libraryActivity10.applyFilters(withoutScore);
                return Unit.INSTANCE;
        }
    }
}
