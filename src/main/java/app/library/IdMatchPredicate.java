/*
 * Kotlin predicate that casts its argument to MessageItem and returns true when that item's id
 * equals the id given at construction; a null argument fails the not-null check and any other type
 * throws ClassCastException.
 */
package app.library;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IdMatchPredicate extends Lambda implements Function1 {
    public IdMatchPredicate(int i) {
        super(1);
        this.id = i;
    }

    @Override
    public final Object invoke(Object obj) {
        MessageItem it = (MessageItem) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        return it.id == id;
    }

    public final int id;
}
