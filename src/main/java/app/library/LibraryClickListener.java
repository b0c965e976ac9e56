/*
 * Handles clicks on the library's mode tabs: each kind switches the activity to one mode through
 * updateModeTabs and then fills the list for that mode. The same listener class serves every tab,
 * so the five kinds share the two tab views and two panels given at construction. Kind 0 is the
 * gated movies entry, kinds 1–3 switch directly, and any other kind switches to LIVE. Search is
 * reset whenever the mode moves between LIVE and a non-LIVE mode.
 */
package app.library;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.example.testapp.LibraryActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LibraryClickListener implements android.view.View.OnClickListener {
    public final LibraryActivity activity;
    public final TextView firstTab;
    public final TextView secondTab;
    public final View firstPanel;
    public final View secondPanel;
    public final int kind;

    public LibraryClickListener(LibraryActivity activity, TextView tabA, TextView tabB,
                                View listA, View listB, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.firstTab = tabA;
        this.secondTab = tabB;
        this.firstPanel = listA;
        this.secondPanel = listB;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");

                // Mode 0 is Context.MODE_PRIVATE. A missing video_room key defaults to true, so
                // the plan dialog appears only when false has been stored, and then no tab or list
                // changes.
                SharedPreferences sp = activity.getSharedPreferences("milasha_prefs", 0);
                if (!sp.getBoolean("video_room", true)) {
                    activity.showPlanDialog(false);
                    return;
                }

                // The mode test comes before updateModeTabs, so it reads the mode that was active
                // when the tab was clicked.
                if (activity.currentMode == ContentType.LIVE)
                    activity.resetSearch();
                LibraryActivity.updateModeTabs(
                        activity, firstTab, secondTab, firstPanel, secondPanel, ContentType.MOVIES
                );
                // An empty movieItems list triggers loadMovies; otherwise the cached items are
                // shown and focus is scheduled.
                if (activity.movieItems.isEmpty())
                    activity.loadMovies();
                else {
                    activity.showMovies();
                    activity.scheduleRecyclerFocus();
                }
                return;

            case 1:
                Intrinsics.checkNotNullParameter(activity, "this$0");

                // Unlike kind 0, this path skips the preference gate and never loads, so it relies
                // on movieItems already being filled.
                LibraryActivity.updateModeTabs(
                        activity, firstTab, secondTab, firstPanel, secondPanel, ContentType.MOVIES
                );
                activity.showMovies();
                activity.scheduleRecyclerFocus();
                return;

            case 2:
                Intrinsics.checkNotNullParameter(activity, "this$0");

                LibraryActivity.updateModeTabs(
                        activity, firstTab, secondTab, firstPanel, secondPanel, ContentType.MOVIES_HD
                );
                activity.showMoviesHd();
                return;

            case 3:
                Intrinsics.checkNotNullParameter(activity, "this$0");

                LibraryActivity.updateModeTabs(
                        activity, firstTab, secondTab, firstPanel, secondPanel, ContentType.SERIES
                );
                activity.showSeries();
                return;

            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");

                // This is the reverse of kind 0: search is reset when arriving from any mode other
                // than LIVE.
                if (activity.currentMode != ContentType.LIVE)
                    activity.resetSearch();
                LibraryActivity.updateModeTabs(
                        activity, firstTab, secondTab, firstPanel, secondPanel, ContentType.LIVE
                );
                activity.refreshList();
        }
    }
}
