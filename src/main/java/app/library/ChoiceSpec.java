/*
 * Describes one choice: a label, whether it is enabled, and the callback to run. Only the label is
 * passed to Intrinsics.checkNotNullParameter.
 */
package app.library;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class ChoiceSpec {
    public final Function1 callback;
    public final boolean enabled;
    public final String label;

    public ChoiceSpec(String label, boolean enabled, Function1 callback) {
        Intrinsics.checkNotNullParameter(label, "label");
        this.label = label;
        this.enabled = enabled;
        this.callback = callback;
    }
}
