package app.library;

import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * One Function1 for four unrelated callbacks. The variant decides how $captured is cast, so it
 * must match the object passed in, or a ClassCastException follows.
 */
public final class SwitchLambda extends Lambda implements Function1 {
    public SwitchLambda(int variant, Object obj) {
        super(1);
        this.variant = variant;
        this.$captured = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (variant) {
            case 0: {
                // The AudioChoice is only null-checked. The picker itself runs with no argument.
                Intrinsics.checkNotNullParameter((AudioChoice) obj, "it");
                ((Function0) this.$captured).invoke();
                return Unit.INSTANCE;
            }
            case 1:
                // A collection that contains itself is not printed recursively.
                return obj == (AbstractCollection) this.$captured ? "(this Collection)" : String.valueOf(obj);
            case 2: {
                Z1.c_2 range = (Z1.c_2) obj;
                Intrinsics.checkNotNullParameter(range, "it");
                return c2.h.A0((CharSequence) this.$captured, range);
            }
            default: {
                Throwable cause = (Throwable) obj;
                ((k2.d) this.$captured).b();
                return Unit.INSTANCE;
            }
        }
    }

    public final int variant;
    public final Object $captured;
}
