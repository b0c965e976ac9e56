/*
 * Holds an option's label text, whether it is enabled, and the action attached to it.
 */
package app.library;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class LabeledOption {
    public final String label;
    public final boolean enabled;
    public final Function0 action;

    public LabeledOption(String label, boolean enabled, Function0 callback) {
        Intrinsics.checkNotNullParameter(label, "label");
        this.label = label;
        this.enabled = enabled;
        this.action = callback;
    }

    /** The second constructor value as the library's filter popup reads it: the row is the active choice. */
    public final boolean getSelected() {
        return enabled;
    }
}
