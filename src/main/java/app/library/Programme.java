/*
 * Value type for one programme: a title with start and end times, compared on all three fields.
 * equals and hashCode agree, so equal programmes act as the same key in hash collections, and
 * toString prints the three fields.
 */
package app.library;

import kotlin.jvm.internal.Intrinsics;

public final class Programme {
    public final long end;
    public final long start;
    public final String title;
    /** start and end under the names the player reads (epoch ms, like start and end). */
    public final long startMs;
    public final long endMs;

    public Programme(long start, long end, String title) {
        this.title = title;
        this.start = start;
        this.end = end;
        this.startMs = start;
        this.endMs = end;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Programme)) {
            return false;
        }
        Programme programme = (Programme) obj;
        if (!Intrinsics.areEqual(this.title, programme.title) || this.start != programme.start || this.end != programme.end) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // title must not be null or this throws; each long is folded to an int by XOR of its high
        // and low halves before being mixed in with factor 31.
        int hashCode = this.title.hashCode() * 31;
        long start = this.start;
        int hash = (((int) (start ^ (start >>> 32))) + hashCode) * 31;
        long end = this.end;
        return ((int) (end ^ (end >>> 32))) + hash;
    }

    public final String toString() {
        return "Prog(title=" + this.title + ", start=" + this.start + ", end=" + this.end + ")";
    }
}
