/*
 * Value type for one archive programme, with field-wise equality, hashing and a readable toString.
 */
package app.library;

import kotlin.jvm.internal.Intrinsics;

public final class Program {
    public final String title;
    public final String description;
    public final long startMs;
    public final long endMs;
    public final long rawStartSec;

    public Program(long startMs, long endMs, long rawStartSec, String title, String description) {
        this.title = title;
        this.description = description;
        this.startMs = startMs;
        this.endMs = endMs;
        this.rawStartSec = rawStartSec;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Program)) {
            return false;
        }
        Program program = (Program) obj;
        // All five fields take part, with a null-tolerant comparison for title and description, so
        // equal programmes also hash alike.
        return Intrinsics.areEqual(this.title, program.title) && Intrinsics.areEqual(this.description, program.description)
                && this.startMs == program.startMs && this.endMs == program.endMs && this.rawStartSec == program.rawStartSec;
    }

    @Override
    public final int hashCode() {
        // title.hashCode() is called directly, so hashing needs a non-null title, while a null
        // description contributes 0. Each field is folded in with a multiply-by-31 step, in the
        // same order equals uses.
        int titleHash = this.title.hashCode() * 31;
        String description = this.description;
        return Long.hashCode(this.rawStartSec) + ((Long.hashCode(this.endMs) + ((Long.hashCode(this.startMs) + ((titleHash + (description == null ? 0 : description.hashCode())) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "Program(title=" + this.title + ", description=" + this.description + ", startMs=" + this.startMs + ", endMs=" + this.endMs + ", rawStartSec=" + this.rawStartSec + ")";
    }
}
