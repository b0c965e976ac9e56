/*
 * Passes a chosen Language straight to the delegate callback. Every index value behaves the same
 * way: it checks the argument with Intrinsics.checkNotNullParameter, forwards it and returns Unit.INSTANCE.
 */
package app.library;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChoiceForwarder extends Lambda implements Function1 {
    public final Function1 delegate;
    public final int index;

    public ChoiceForwarder(Function1 delegate, int index) {
        super(1);
        this.index = index;
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                // The argument must be a Language; any other type makes this cast throw
                // ClassCastException before the delegate is reached.
                Language language = (Language) obj;
                Intrinsics.checkNotNullParameter(language, "choice");
                this.delegate.invoke(language);
                return Unit.INSTANCE;
            case 1:
                Language language2 = (Language) obj;
                Intrinsics.checkNotNullParameter(language2, "choice");
                this.delegate.invoke(language2);
                return Unit.INSTANCE;
            default:
                Language language3 = (Language) obj;
                Intrinsics.checkNotNullParameter(language3, "choice");
                this.delegate.invoke(language3);
                return Unit.INSTANCE;
        }
    }
}
