package app.library;

import androidx.recyclerview.widget.RecyclerView;

import i1.n_2;

import java.util.Comparator;
import java.util.Locale;

/**
 * Orders objects by the comparison picked through mode at construction. Each mode casts both
 * arguments to its own type, so a mode must only be used on lists of that type, or the cast throws
 * ClassCastException.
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
                return t2.l_2.r(((Program) obj).startMs, ((Program) obj2).startMs);
            case 1:
                return t2.l_2.r(((Programme) obj).start, ((Programme) obj2).start);
            case 2:
                // Names are lowercased with Locale.ROOT so the order does not change with the
                // device language.
                String lowerCase = ((CountryItem) obj).name.toLowerCase(Locale.ROOT);
                String lowerCase2 = ((CountryItem) obj2).name.toLowerCase(Locale.ROOT);
                m = t2.l_2.r(lowerCase, lowerCase2);
                break;
            case 3:
                String lowerCase3 = ((LiveChannelItem) obj).name.toLowerCase(Locale.ROOT);
                String lowerCase4 = ((LiveChannelItem) obj2).name.toLowerCase(Locale.ROOT);
                m = t2.l_2.r(lowerCase3, lowerCase4);
                break;
            case 4:
                String lowerCase5 = ((LiveGroupItem) obj).name.toLowerCase(Locale.ROOT);
                String lowerCase6 = ((LiveGroupItem) obj2).name.toLowerCase(Locale.ROOT);
                m = t2.l_2.r(lowerCase5, lowerCase6);
                break;
            case 5:
                String lowerCase7 = ((LiveChannelItem) obj).name.toLowerCase(Locale.ROOT);
                String lowerCase8 = ((LiveChannelItem) obj2).name.toLowerCase(Locale.ROOT);
                m = t2.l_2.r(lowerCase7, lowerCase8);
                break;
            case 6:
                n_2 first = (n_2) obj;
                n_2 second = (n_2) obj2;
                RecyclerView recyclerView = first.d;
                int i = 0;
                // entries without a view sort last
                if ((recyclerView == null ? 1 : 0) != (second.d == null ? 1 : 0)) {
                    return recyclerView == null ? 1 : -1;
                }
                // Among entries whose d is equally null or set, those with a true come first.
                boolean z = first.a;
                if (z != second.a) {
                    return !z ? 1 : -1;
                }
                // Larger b sorts first, because first is subtracted from second.
                m = second.b - first.b;
                if (m == 0) {
                    // When b ties, smaller c sorts first. A tie on c as well returns 0.
                    m = first.c - second.c;
                    if (m == 0) {
                        return i;
                    }
                    i = m;
                    break;
                }
                break;
            case 7:
                // Ascending by g.
                return ((q.f_2) obj).g - ((q.f_2) obj2).g;
            default:
                // Any mode outside 0 to 7 lands here and compares by a.
                return t2.l_2.r(((z2.f_2) obj).a, ((z2.f_2) obj2).a);
        }
        return m;
    }
}
