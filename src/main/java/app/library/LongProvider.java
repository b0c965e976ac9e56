/*
 * Wraps one fixed long as a no-argument function that returns it, boxed, on every call.
 */
package app.library;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LongProvider extends Lambda implements Function0 {
    public final long value;

    public LongProvider(final long value) {
        super(0);
        this.value = value;
    }

    @Override
    public final Object invoke() {
        return this.value;
    }
}
