/*
 * Orders archive programmes by start time (earliest first), as sortedBy { it.startMs } does; kind 0
 * is the only kind (EpgLoader).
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
