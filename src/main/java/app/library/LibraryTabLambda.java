/*
 * Callback that switches the library screen to the LIVE tab. It first updates the tab views for
 * LIVE mode, then refreshes the list, and returns Unit.INSTANCE.
 */
package app.library;

import android.view.View;
import android.widget.TextView;

import com.example.testapp.LibraryActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LibraryTabLambda extends Lambda implements Function0 {
    public final LibraryActivity activity;
    public final View firstView;
    public final View secondView;
    public final TextView subtitleView;
    public final TextView titleView;

    /**
     * The two TextView parameters come first and map to titleView and subtitleView; the two plain
     * views come last and map to firstView and secondView.
     */
    public LibraryTabLambda(LibraryActivity libraryActivity, TextView titleView, TextView subtitleView, View firstView, View secondView) {
        super(0);
        this.activity = libraryActivity;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public final Object invoke() {
        LibraryActivity.updateModeTabs(this.activity, this.titleView, this.subtitleView, this.firstView, this.secondView, ContentType.LIVE);
        this.activity.refreshList();
        return Unit.INSTANCE;
    }
}
