/*
 * Handles clicks on the library screen's search and filter controls, with the action code picking
 * the control. Codes 0 and 1 both enter search. Codes 2, 3 and 8 each flip one of three filter
 * switches by copying the current LibFilter with that switch negated. Codes 4 to 7 open the genre,
 * year, country or score menu for the clicked view, and 9 resets search and filters. Code 10 and
 * the default act on the channel shown in the preview. Filters always change by handing a new
 * value to applyFilters, and filterState is not modified in place here.
 */
package app.library;

import android.view.View;

import com.example.testapp.LibraryActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LibraryControlClickListener implements View.OnClickListener {
    public final int action;
    public final LibraryActivity activity;

    public LibraryControlClickListener(LibraryActivity libraryActivity, int action) {
        this.action = action;
        this.activity = libraryActivity;
    }

    @Override
    public final void onClick(View view) {
        LibraryActivity libraryActivity = this.activity;
        switch (this.action) {
            case 0: {
                int flag = LibraryActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(libraryActivity, "this$0");
                libraryActivity.enterSearch();
                return;
            }
            case 1: {
                int flag = LibraryActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(libraryActivity, "this$0");
                libraryActivity.enterSearch();
                return;
            }
            case 2: {
                int flag = LibraryActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(libraryActivity, "this$0");
                LibFilter filter = libraryActivity.filterState;
                // Negates favorites from the current filter, so two clicks bring back the
                // original value.
                libraryActivity.applyFilters(LibFilter.copy(filter, null, null, null, null, null, false, !filter.favorites, false, 191));
                return;
            }
            case 3: {
                int flag = LibraryActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(libraryActivity, "this$0");
                LibFilter filter2 = libraryActivity.filterState;
                // Same toggle pattern as above, but for popular.
                libraryActivity.applyFilters(LibFilter.copy(filter2, null, null, null, null, null, false, false, !filter2.popular, 127));
                return;
            }
            case 4: {
                int flag = LibraryActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(libraryActivity, "this$0");
                BrowseFilter genre = BrowseFilter.GENRE;
                // The clicked view must be present because it is passed to showFilterMenu along
                // with the filter kind.
                Intrinsics.checkNotNull(view);
                libraryActivity.showFilterMenu(genre, view);
                return;
            }
            case 5: {
                int flag = LibraryActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(libraryActivity, "this$0");
                BrowseFilter year = BrowseFilter.YEAR;
                Intrinsics.checkNotNull(view);
                libraryActivity.showFilterMenu(year, view);
                return;
            }
            case 6: {
                int flag = LibraryActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(libraryActivity, "this$0");
                BrowseFilter country = BrowseFilter.COUNTRY;
                Intrinsics.checkNotNull(view);
                libraryActivity.showFilterMenu(country, view);
                return;
            }
            case 7: {
                int flag = LibraryActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(libraryActivity, "this$0");
                BrowseFilter score = BrowseFilter.SCORE;
                Intrinsics.checkNotNull(view);
                libraryActivity.showFilterMenu(score, view);
                return;
            }
            case 8: {
                int flag = LibraryActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(libraryActivity, "this$0");
                LibFilter filter3 = libraryActivity.filterState;
                // Same toggle pattern again, here for recent.
                libraryActivity.applyFilters(LibFilter.copy(filter3, null, null, null, null, null, !filter3.recent, false, false, 223));
                return;
            }
            case 9: {
                int flag = LibraryActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(libraryActivity, "this$0");
                // Focus moves to the genre chip and is stored as lastFilterFocus before search is
                // reset. A fresh default LibFilter then replaces every filter at once.
                View genreChip = libraryActivity.chipGenre;
                if (genreChip != null) {
                    libraryActivity.lastFilterFocus = genreChip;
                    genreChip.requestFocus();
                    libraryActivity.resetSearch();
                    libraryActivity.applyFilters(new LibFilter());
                    return;
                }
                // If the chip view is not yet set, this throws instead of resetting anything.
                Intrinsics.throwUninitializedPropertyAccessException("chipGenre");
                throw null;
            }
            case 10: {
                int flag = LibraryActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(libraryActivity, "this$0");
                // Nothing happens when no channel is in preview, and the same holds for the
                // archive case below.
                LiveChannelItem channel = libraryActivity.previewChannel;
                if (channel != null) {
                    libraryActivity.toggleFavorite(channel);
                    return;
                }
                return;
            }
            default: {
                int flag = LibraryActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(libraryActivity, "this$0");
                LiveChannelItem channel = libraryActivity.previewChannel;
                if (channel != null) {
                    libraryActivity.openArchive(channel);
                    return;
                }
                return;
            }
        }
    }
}
