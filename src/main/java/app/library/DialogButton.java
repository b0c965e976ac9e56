/*
 * Describes a dialog button by its label, a primary flag, whether clicking dismisses, and a click
 * action, with value equality over all four fields.
 */
package app.library;

public final class DialogButton {

    public final String label;
    public final boolean primary;
    public final boolean dismiss;

    public final X1.l_2 onClick;

    public DialogButton(String str, boolean z, boolean z7, X1.l_2 function1) {
        Y1.g_2.e(function1, "onClick");
        this.label = str;
        this.primary = z;
        this.dismiss = z7;
        this.onClick = function1;
    }

    /**
     * The mask decides the defaults: bit 2 of i5 forces primary to false, and bit 8 swaps in
     * ButtonClickDefaults.DEFAULT_ON_CLICK. Dismiss is always true. For i5 = 10 both apply; for i5
     * = 0 the given values are kept.
     */
    public DialogButton(String str, boolean z, X1.l_2 function1, int i5) {
        this(str, (i5 & 2) != 0 ? false : z, true, (i5 & 8) != 0 ? ButtonClickDefaults.DEFAULT_ON_CLICK : function1);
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
        if (!Y1.g_2.a(this.label, dialogButton.label) || this.primary != dialogButton.primary || this.dismiss != dialogButton.dismiss || !Y1.g_2.a(this.onClick, dialogButton.onClick)) {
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
