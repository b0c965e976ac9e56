/*
 * Orders two kinds of timed entries by when they start: kind 1 compares EPG programmes by their
 * start, any other kind compares coming-soon titles (UpcomingTitle) by the time they unlock. Each kind
 * casts both arguments to its own type, so a kind must only be used on lists of that type.
 */
package app.library;

import java.util.Comparator;

public final class ItemComparator implements Comparator {
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 1:
                return Long.compare(((Programme) first).start, ((Programme) second).start);
            default:
                return Long.compare(((UpcomingTitle) first).timestamp, ((UpcomingTitle) second).timestamp);
        }
    }
}
