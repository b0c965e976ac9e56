/*
 * Small helpers the decompiled code calls by one name (R8 had merged them into one class): the
 * coroutine result check and the closing step of Kotlin's use { }, plus the label of an on/off
 * switch.
 */
package app.util;

import java.io.Closeable;

import kotlin.ResultKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Ref;

public final class Support {
    private Support() {
    }

    /** Rethrows the exception a coroutine was resumed with (ResultKt.throwOnFailure). */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** Closes the resource at the end of use { }, keeping the first failure as the cause. */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    /** The label of an on/off switch for its current state. */
    public static String onOffLabel(Ref.BooleanRef on) {
        return SwitchLabels.labelFor(on);
    }
}
