/*
 * Orders archive programmes by start time (earliest first), as sortedBy { it.startMs } does; the
 * kind is the lambda slot of the merged comparator class and 0 is the only one used (EpgLoader).
 */
package app.library;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class StartTimeComparator implements Comparator {
    public final int kind;

    public StartTimeComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(((Program) a).startMs, ((Program) b).startMs);
    }
}
