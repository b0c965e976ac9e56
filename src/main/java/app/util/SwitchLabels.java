/*
 * The text of an on/off switch button: "ON" while the flag is set, "OFF" otherwise.
 */
package app.util;

import kotlin.jvm.internal.Ref;

public final class SwitchLabels {
    private SwitchLabels() {
    }

    public static String labelFor(Ref.BooleanRef on) {
        return on.element ? "ON" : "OFF";
    }
}
