/*
 * Adapts a no-argument action to a one-argument callback. Kind 0 expects a Dialog and any other
 * kind a Language; both only null-check the argument and then run the same action. The one action
 * can therefore serve a dialog button or a language pick, and an argument of the wrong type fails
 * at the cast.
 */
package app.library;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DelegatingDialogAction extends Lambda implements Function1 {
    public final int kind;
    public final Function0 action;

    public DelegatingDialogAction(Function0 action, int kind) {
        super(1);
        this.kind = kind;
        this.action = action;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter((Dialog) obj, "it");
                this.action.invoke();
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter((Language) obj, "it");
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
