/*
 * Focus listener for LibraryActivity views, with behaviour chosen by kind. Kind 0 scales a button
 * on focus and manages the popup for the two film buttons. Kind 1 sets a view's background, or
 * defers the work to a posted action when focus arrives more than 700 ms after lastFocusMoveTime.
 * Kind 2 posts work to the search box when focus leaves. Any other kind remembers the last filter
 * view that gained focus. All kinds read and write fields on the activity, so the activity must
 * have its views set before focus events arrive.
 */
package app.library;

import android.os.SystemClock;
import android.view.View;

import com.example.testapp.LibraryActivity;

import core.AppHolder;
import kotlin.jvm.internal.Intrinsics;

public final class LibraryFocusListener implements android.view.View.OnFocusChangeListener {
    public final int kind;
    public final LibraryActivity activity;

    public LibraryFocusListener(LibraryActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        LibraryActivity activity = this.activity;

        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");

                // Both directions animate, so losing focus returns the view to 1.0 over the same
                // 120 ms.
                float scale = hasFocus ? 1.08f : 1.0f;
                view.animate()
                        .scaleX(scale)
                        .scaleY(scale)
                        .setDuration(120L)
                        .start();

                View btnFilms = activity.btnFilms;
                if (btnFilms == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnFilms");
                    throw null;
                }

                // labelRes stays 0 for any view other than the two film buttons, and 0 is taken
                // below as "no popup". An unset button field throws before any comparison is made.
                int labelRes;
                if (view.equals(btnFilms)) {
                    labelRes = 2131755314;
                } else {
                    View btnFilmsHd = activity.btnFilmsHd;
                    boolean hasBtnFilmsHd = btnFilmsHd != null;
                    if (!hasBtnFilmsHd) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnFilmsHd");
                        throw null;
                    }
                    labelRes = view.equals(btnFilmsHd) ? 2131755315 : 0;
                }

                // Focus gain on a film button replaces any current popup, focus loss always
                // dismisses it, and focus gain on any other view leaves the popup as it is.
                if (!hasFocus || labelRes == 0) {
                    if (!hasFocus) {
                        activity.dismissPopup();
                    }
                } else {
                    String label = AppHolder.getString(labelRes);
                    activity.dismissPopup();
                    activity.popupTarget = new ContextLineListener(view, activity, label, 0);
                    // The new popupTarget is set before dismissPopupRunnable is posted on the view
                    // with a 450 ms delay, and the view is then stored as searchBarOverlay.
                    view.postDelayed(activity.dismissPopupRunnable, 450L);
                    activity.searchBarOverlay = view;
                }
                return;

            case 1:
                Intrinsics.checkNotNullParameter(activity, "this$0");

                int backgroundRes;
                // Times come from uptimeMillis: with lastFocusMoveTime 1000, a gain at 1500
                // (difference 500) sets the background directly, while a gain at 1800 (difference
                // 800) posts PostedAction instead.
                if (!hasFocus || SystemClock.uptimeMillis() - activity.lastFocusMoveTime <= 700L) {
                    if (!hasFocus) {
                        View searchBox = activity.searchBox;
                        if (searchBox == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("searchBox");
                            throw null;
                        }
                        boolean searchBoxHasFocus = searchBox.isFocused();
                        // On focus loss the view keeps the focused background while searchBox
                        // holds focus, and gets the other background otherwise.
                        backgroundRes = searchBoxHasFocus ? 2131230850 : 2131230849;
                    } else {
                        backgroundRes = 2131230850;
                    }
                    view.setBackgroundResource(backgroundRes);
                } else {
                    view.post(new PostedAction(3, view, activity));
                }
                return;

            case 2:
                Intrinsics.checkNotNullParameter(activity, "this$0");

                if (!hasFocus) {
                    View searchBox = activity.searchBox;
                    if (searchBox == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("searchBox");
                        throw null;
                    }
                    // Work is posted to searchBox rather than run here, so it runs after the
                    // current focus change has finished.
                    searchBox.post(new LibraryActionTask(activity, 5));
                }
                return;

            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");

                if (hasFocus) {
                    // Only gains are recorded, so lastFilterFocus still points to the last focused
                    // filter view after focus leaves it.
                    activity.lastFilterFocus = view;
                }
        }
    }
}
