/*
 * Gives a view an outline shaped as a rounded rectangle with a 24 dp radius, converted to pixels
 * by LibraryDialogs.dpToPx. Variant 0 passes the context as a Context; any other variant first
 * casts it to Activity, so those need an Activity or a ClassCastException follows. The resulting
 * outline is built the same way in both branches.
 */
package app.library;

import android.app.Activity;
import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import kotlin.jvm.internal.Intrinsics;

public final class RoundedOutlineProvider extends ViewOutlineProvider {
    /**
     * variant picks which dpToPx overload is called; for any variant other than 0 the context must
     * be an Activity.
     */
    public RoundedOutlineProvider(Context context, int variant) {
        super();
        this.variant = variant;
        this.context = context;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        // The rect reaches one radius below the view, so only the top corners are rounded.
        switch (variant) {
            case 0: {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(outline, "outline");
                float radius = LibraryDialogs.dpToPx(context, 24);
                // Example: if dpToPx returns 48.0 for a 300 by 100 px view, the rect spans 0,0 to
                // 300,148; the int cast truncates the radius only for the height, while the
                // corners keep the float value.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + ((int) radius), radius);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(outline, "outline");
                float radius = LibraryDialogs.dpToPx((Activity) context, 24);
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + ((int) radius), radius);
                return;
            }
        }
    }

    public final int variant;
    public final Context context;
}
