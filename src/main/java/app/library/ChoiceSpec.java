/*
 * Describes one choice: a label, whether it is enabled, and the callback to run. Only the label is
 * passed to Y1.g_2.e.
 */
package app.library;

public final class ChoiceSpec {
    public final X1.l_2 callback;
    public final boolean enabled;
    public final String label;

    public ChoiceSpec(String label, boolean enabled, X1.l_2 callback) {
        Y1.g_2.e(label, "label");
        this.label = label;
        this.enabled = enabled;
        this.callback = callback;
    }
}
