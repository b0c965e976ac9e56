/*
 * Click listener whose variant picks the content section of a LibraryActivity that a tap selects.
 * Every branch first passes the same two TextViews, two Views and a ContentType to
 * LibraryActivity.setSection, then calls the matching show or load method: 0 selects MOVIES_HD, 1
 * SERIES, 2 LIVE, and 3 and any other value select MOVIES. Variant 3 calls loadMovies when
 * movieItems is empty and otherwise shows and refreshes the held list, while the default branch
 * shows and refreshes without checking. One set of captured views thus serves all variants.
 */
package app.library;

import android.view.View;
import android.widget.TextView;

import com.example.testapp.LibraryActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FilterClickListener implements View.OnClickListener {
    /**
     * The four views are kept as given and handed unchanged to setSection on every click; only
     * variant decides the ContentType and the follow-up call.
     */
    public FilterClickListener(LibraryActivity libraryActivity, TextView textView, TextView textView2, View view, View view2, int variant) {
        this.variant = variant;
        this.this$0 = libraryActivity;
        this.$tabHd = textView;
        this.$tabSd = textView2;
        this.$live4k = view;
        this.$movies = view2;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view passed in is not used; the branch depends only on variant.
        switch (variant) {
            case 0: {
                int i = LibraryActivity.DEFAULT_VALUE;
                LibraryActivity this$0 = this.this$0;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                LibraryActivity.setSection(
                        this$0,
                        this.$tabHd,
                        this.$tabSd,
                        this.$live4k,
                        this.$movies,
                        ContentType.MOVIES_HD);
                this$0.showMoviesHd();
                return;
            }
            case 1: {
                int i = LibraryActivity.DEFAULT_VALUE;
                LibraryActivity this$0 = this.this$0;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                LibraryActivity.setSection(
                        this$0,
                        this.$tabHd,
                        this.$tabSd,
                        this.$live4k,
                        this.$movies,
                        ContentType.SERIES);
                this$0.showSeries();
                return;
            }
            case 2: {
                int i = LibraryActivity.DEFAULT_VALUE;
                LibraryActivity this$0 = this.this$0;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                LibraryActivity.setSection(
                        this$0,
                        this.$tabHd,
                        this.$tabSd,
                        this.$live4k,
                        this.$movies,
                        ContentType.LIVE);
                this$0.showLive();
                return;
            }
            case 3: {
                int i = LibraryActivity.DEFAULT_VALUE;
                LibraryActivity this$0 = this.this$0;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                LibraryActivity.setSection(
                        this$0,
                        this.$tabHd,
                        this.$tabSd,
                        this.$live4k,
                        this.$movies,
                        ContentType.MOVIES);
                // Load the movies first if none are held yet.
                if (this$0.movieItems.isEmpty()) {
                    this$0.loadMovies();
                } else {
                    // With items already held, showMovies is followed by refreshList, the same two
                    // calls the default branch makes every time.
                    this$0.showMovies();
                    this$0.refreshList();
                }
                return;
            }
            // Any variant other than 0 to 3 lands here; unlike variant 3 it never calls
            // loadMovies, even when movieItems is empty.
            default: {
                int i = LibraryActivity.DEFAULT_VALUE;
                LibraryActivity this$0 = this.this$0;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                LibraryActivity.setSection(
                        this$0,
                        this.$tabHd,
                        this.$tabSd,
                        this.$live4k,
                        this.$movies,
                        ContentType.MOVIES);
                this$0.showMovies();
                this$0.refreshList();
                return;
            }
        }
    }

    /**
     * Selects the ContentType and the follow-up call in onClick.
     */
    public final int variant;
    public final LibraryActivity this$0;
    public final TextView $tabHd;
    public final TextView $tabSd;
    public final View $live4k;
    public final View $movies;
}
