/*
 * Holds an option's label text, whether it is enabled, and the action attached to it.
 */
package app.library;

public final class LabeledOption {
    public final String label;
    public final boolean enabled;
    public final X1.a_2 action;

    public LabeledOption(String str, boolean z, X1.a_2 callback) {
        Y1.g_2.e(str, "label");
        this.label = str;
        this.enabled = z;
        this.action = callback;
    }
}
