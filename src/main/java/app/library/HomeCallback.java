/*
 * Dialog button action for the Home screen, kind 0: the Renew button of the access dialog that
 * HomeClickListener opens when the plan does not include the Video Room. It opens the renewal
 * information (HomeActivity.showRenewPage); the dialog itself closes on the click.
 */
package app.library;

import android.app.Dialog;

import com.example.testapp.HomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HomeCallback extends Lambda implements Function1 {
    public final int kind;
    public final HomeActivity activity;

    public HomeCallback(int kind, HomeActivity activity) {
        super(1);
        this.kind = kind;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((Dialog) obj, "it");
        if (!this.activity.isFinishing()) {
            this.activity.showRenewPage();
        }
        return Unit.INSTANCE;
    }
}
