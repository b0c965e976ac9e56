/*
 * Value object for one day entry: a start time in milliseconds, a required title and a subtitle.
 * Equality and hashing both cover all three fields, a null subtitle included, so two entries with
 * the same values are interchangeable as keys.
 */
package app.library;

import kotlin.jvm.internal.Intrinsics;
import app.common.HashUtils;

public final class Day {
    public final long startMs;
    public final String title;
    public final String subtitle;

    public Day(long startMs, String title, String subtitle) {
        // Only title is null-checked; subtitle is stored as given.
        Intrinsics.checkNotNullParameter(title, "title");
        this.startMs = startMs;
        this.title = title;
        this.subtitle = subtitle;
    }

    public final boolean equals(Object object) {
        if (this == object)
            return true;
        if (!(object instanceof Day))
            return false;
        Day day = (Day)object;
        // Fields are compared cheapest first: the long, then title, then subtitle.
        if (this.startMs != day.startMs)
            return false;
        if (!Intrinsics.areEqual(title, day.title))
            return false;
        return Intrinsics.areEqual(subtitle, day.subtitle);
    }

    public final int hashCode() {
        int hc = HashUtils.combineString(Long.hashCode(this.startMs) * 31, 31, title);
        return (subtitle == null ? 0 : subtitle.hashCode()) + hc;
    }

    public final String toString() {
        return "Day(startMs=" + this.startMs + ", title=" + this.title + ", sub=" + this.subtitle + ")";
    }
}
