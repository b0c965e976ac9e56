/*
 * When the dialog appears, moves focus to the view held in first, or to the container's first
 * child when first is still empty; with neither, focus is left alone. first is read at show time,
 * so it may be set after this listener is attached.
 */
package app.library;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class FocusOnShowListener implements DialogInterface.OnShowListener {
    public final Ref.ObjectRef first;
    public final LinearLayout container;

    public FocusOnShowListener(final Ref.ObjectRef first, final LinearLayout container) {
        this.first = first;
        this.container = container;
    }

    @Override
    public final void onShow(final DialogInterface dialogInterface) {
        final Ref.ObjectRef first = this.first;
        Intrinsics.checkNotNullParameter(first, "$first");
        View view;
        if ((view = (View)first.element) == null) {
            view = this.container.getChildAt(0);
        }
        if (view != null) {
            view.requestFocus();
        }
    }
}
