/*
 * Orders the lists of the library screen that are not sorted by name. Kind 2 sorts the genre keys
 * of the filter menu by how many titles carry each (the counts map given as target), most first and
 * alphabetically among equal counts. Kinds 0 and 1 sort the filtered films and series of the
 * LibraryActivity given as target: 0 puts the most recently added first (the "recent" filter), 1
 * the highest rated first (the minimum score filter). Entries without that value go last, and ties
 * keep their order because the sort is stable.
 */
package app.library;

import com.example.testapp.LibraryActivity;

import java.util.Comparator;
import java.util.Locale;
import java.util.Map;

public final class LibraryComparator implements Comparator<Object> {
    public final int kind;
    public final Object target;

    public LibraryComparator(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (this.kind) {
            case 0: {
                MediaMeta a = LibraryActivity.metaOf((Item) first);
                MediaMeta b = LibraryActivity.metaOf((Item) second);
                return descendingNullsLast(a == null ? null : a.addedAt, b == null ? null : b.addedAt);
            }
            case 1: {
                MediaMeta a = LibraryActivity.metaOf((Item) first);
                MediaMeta b = LibraryActivity.metaOf((Item) second);
                return descendingNullsLast(a == null ? null : a.rating, b == null ? null : b.rating);
            }
            default: {
                Map<?, ?> counts = (Map<?, ?>) this.target;
                Integer countA = (Integer) counts.get(first);
                Integer countB = (Integer) counts.get(second);
                int byCount = Integer.compare(countB == null ? 0 : countB, countA == null ? 0 : countA);
                if (byCount != 0) {
                    return byCount;
                }
                return String.valueOf(first).toLowerCase(Locale.ROOT).compareTo(String.valueOf(second).toLowerCase(Locale.ROOT));
            }
        }
    }

    private static <T extends Comparable<T>> int descendingNullsLast(T a, T b) {
        if (a == null) {
            return b == null ? 0 : 1;
        }
        if (b == null) {
            return -1;
        }
        return b.compareTo(a);
    }
}
