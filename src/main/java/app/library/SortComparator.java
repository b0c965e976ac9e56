package app.library;

import java.util.Comparator;
import java.util.Locale;
import java.util.Map;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders objects by the comparison picked through mode at construction. Each mode casts both
 * arguments to its own type, so a mode must only be used on lists of that type, or the cast throws
 * ClassCastException. Modes 0 and 1 order EPG entries by start; the library screen
 * uses 4 to 10 to order its live lists and filter menu by name.
 */
public final class SortComparator implements Comparator {
    public final int mode;

    public SortComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object first, Object second) {
        int order;
        switch (this.mode) {
            case 0:
                return ComparisonsKt.compareValues(((Program) first).startMs, ((Program) second).startMs);
            case 1:
                return ComparisonsKt.compareValues(((Programme) first).start, ((Programme) second).start);
            case 5:
                // Country entries of the filter menu (name to count), ordered by name. Names are
                // lowercased with Locale.ROOT so the order does not change with the device
                // language.
                String lowerCase = ((String) ((Map.Entry) first).getKey()).toLowerCase(Locale.ROOT);
                String lowerCase2 = ((String) ((Map.Entry) second).getKey()).toLowerCase(Locale.ROOT);
                order = ComparisonsKt.compareValues(lowerCase, lowerCase2);
                break;
            case 4:
                // Favourite channels.
                String lowerCase3 = ((LiveChannelItem) first).name.toLowerCase(Locale.ROOT);
                String lowerCase4 = ((LiveChannelItem) second).name.toLowerCase(Locale.ROOT);
                order = ComparisonsKt.compareValues(lowerCase3, lowerCase4);
                break;
            case 6:
                // Live packages.
                String packageName = ((LivePackageItem) first).name.toLowerCase(Locale.ROOT);
                String packageName2 = ((LivePackageItem) second).name.toLowerCase(Locale.ROOT);
                order = ComparisonsKt.compareValues(packageName, packageName2);
                break;
            case 8:
                String lowerCase5 = ((LiveGroupItem) first).name.toLowerCase(Locale.ROOT);
                String lowerCase6 = ((LiveGroupItem) second).name.toLowerCase(Locale.ROOT);
                order = ComparisonsKt.compareValues(lowerCase5, lowerCase6);
                break;
            case 7:
            case 9:
            case 10:
                // Channels of a package, of a group, and the channels matching a search.
                String lowerCase7 = ((LiveChannelItem) first).name.toLowerCase(Locale.ROOT);
                String lowerCase8 = ((LiveChannelItem) second).name.toLowerCase(Locale.ROOT);
                order = ComparisonsKt.compareValues(lowerCase7, lowerCase8);
                break;
            default:
                // Any other mode keeps the order it was given.
                return 0;
        }
        return order;
    }
}
