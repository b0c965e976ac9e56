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

    public SortComparator(int i) {
        this.mode = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int m;
        switch (this.mode) {
            case 0:
                return ComparisonsKt.compareValues(((Program) obj).startMs, ((Program) obj2).startMs);
            case 1:
                return ComparisonsKt.compareValues(((Programme) obj).start, ((Programme) obj2).start);
            case 5:
                // Country entries of the filter menu (name to count), ordered by name. Names are
                // lowercased with Locale.ROOT so the order does not change with the device
                // language.
                String lowerCase = ((String) ((Map.Entry) obj).getKey()).toLowerCase(Locale.ROOT);
                String lowerCase2 = ((String) ((Map.Entry) obj2).getKey()).toLowerCase(Locale.ROOT);
                m = ComparisonsKt.compareValues(lowerCase, lowerCase2);
                break;
            case 4:
                // Favourite channels.
                String lowerCase3 = ((LiveChannelItem) obj).name.toLowerCase(Locale.ROOT);
                String lowerCase4 = ((LiveChannelItem) obj2).name.toLowerCase(Locale.ROOT);
                m = ComparisonsKt.compareValues(lowerCase3, lowerCase4);
                break;
            case 6:
                // Live packages.
                String packageName = ((LivePackageItem) obj).name.toLowerCase(Locale.ROOT);
                String packageName2 = ((LivePackageItem) obj2).name.toLowerCase(Locale.ROOT);
                m = ComparisonsKt.compareValues(packageName, packageName2);
                break;
            case 8:
                String lowerCase5 = ((LiveGroupItem) obj).name.toLowerCase(Locale.ROOT);
                String lowerCase6 = ((LiveGroupItem) obj2).name.toLowerCase(Locale.ROOT);
                m = ComparisonsKt.compareValues(lowerCase5, lowerCase6);
                break;
            case 7:
            case 9:
            case 10:
                // Channels of a package, of a group, and the channels matching a search.
                String lowerCase7 = ((LiveChannelItem) obj).name.toLowerCase(Locale.ROOT);
                String lowerCase8 = ((LiveChannelItem) obj2).name.toLowerCase(Locale.ROOT);
                m = ComparisonsKt.compareValues(lowerCase7, lowerCase8);
                break;
            default:
                // Any other mode keeps the order it was given.
                return 0;
        }
        return m;
    }
}
