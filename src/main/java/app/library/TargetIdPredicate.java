/*
 * Tests a ContinueItem and answers true only when its movieId equals the targetId given at
 * construction, boxed as a Boolean.
 */
package app.library;

public final class TargetIdPredicate extends Y1.h implements X1.l_2 {
    public final int targetId;
    public TargetIdPredicate(int i) {
        super(1);
        this.targetId = i;
    }
    @Override
    public final Object c(Object obj) {
        ContinueItem continueItem = (ContinueItem) obj;
        Y1.g_2.e(continueItem, "it");
        return Boolean.valueOf(continueItem.movieId == this.targetId);
    }
}
