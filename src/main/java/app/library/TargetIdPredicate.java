/*
 * Tests a ContinueItem and answers true only when its movieId equals the targetId given at
 * construction, boxed as a Boolean.
 */
package app.library;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TargetIdPredicate extends Lambda implements Function1 {
    public final int targetId;
    public TargetIdPredicate(int targetId) {
        super(1);
        this.targetId = targetId;
    }
    @Override
    public final Object invoke(Object obj) {
        ContinueItem continueItem = (ContinueItem) obj;
        Intrinsics.checkNotNullParameter(continueItem, "it");
        return Boolean.valueOf(continueItem.movieId == this.targetId);
    }
}
