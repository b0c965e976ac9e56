/*
 * Describes a dialog button by its label, a primary flag, whether clicking dismisses, and a click
 * action, with value equality over all four fields.
 */
package app.library;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DialogButton {

    public final String label;
    public final boolean primary;
    public final boolean dismiss;

    public final Function1 onClick;

    public DialogButton(String label, boolean primary, boolean dismiss, Function1 onClick) {
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.label = label;
        this.primary = primary;
        this.dismiss = dismiss;
        this.onClick = onClick;
    }

    /**
     * The mask decides the defaults: bit 2 of mask forces primary to false, and bit 8 swaps in
     * LambdaFunction.noAction. Dismiss is always true. For mask = 10 both apply; for mask
     * = 0 the given values are kept.
     */
    public DialogButton(String label, boolean primary, Function1 onClick, int mask) {
        this(label, (mask & 2) != 0 ? false : primary, true, (mask & 8) != 0 ? LambdaFunction.noAction : onClick);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DialogButton)) {
            return false;
        }
        DialogButton dialogButton = (DialogButton) obj;
        if (!Intrinsics.areEqual(this.label, dialogButton.label) || this.primary != dialogButton.primary || this.dismiss != dialogButton.dismiss || !Intrinsics.areEqual(this.onClick, dialogButton.onClick)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the same four fields that equals compares, multiplying by 31 in the order
        // label, primary, dismiss, then adding onClick last, so equal buttons hash alike.
        return this.onClick.hashCode() + (((((this.label.hashCode() * 31) + (this.primary ? 1 : 0)) * 31) + (this.dismiss ? 1 : 0)) * 31);
    }

    @Override
    public final String toString() {
        return "Btn(label=" + this.label + ", primary=" + this.primary + ", dismiss=" + this.dismiss + ", onClick=" + this.onClick + ")";
    }
}
