/*
 * Result holder for a current programme, the following one and a list of upcoming ones. now and
 * next may be null, but upcoming must not be, as the constructor checks. equals, hashCode and
 * toString cover all three fields, so two results with equal contents compare equal.
 */
package app.library;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class NowNextResult {
    public final Programme next;
    public final Programme now;
    public final List upcoming;

    /** Now and next without the list of later programmes. */
    public NowNextResult(Programme now, Programme next) {
        this(now, next, CollectionsKt.emptyList());
    }

    public NowNextResult(Programme now, Programme next, List upcoming) {
        Intrinsics.checkNotNullParameter(upcoming, "upcoming");
        this.now = now;
        this.next = next;
        this.upcoming = upcoming;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NowNextResult)) {
            return false;
        }
        NowNextResult nowNextResult = (NowNextResult) obj;
        if (!Intrinsics.areEqual(this.now, nowNextResult.now) || !Intrinsics.areEqual(this.next, nowNextResult.next) || !Intrinsics.areEqual(this.upcoming, nowNextResult.upcoming)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        Programme programme = this.now;
        int nextHash = 0;
        // A null programme hashes as 0, which matches equals treating two nulls as equal. Fields
        // combine with factor 31 in the order now, next, upcoming, so swapping now and next
        // usually changes the hash.
        int hashCode = (programme == null ? 0 : programme.hashCode()) * 31;
        Programme nextProgramme = this.next;
        if (nextProgramme != null) {
            nextHash = nextProgramme.hashCode();
        }
        return this.upcoming.hashCode() + ((hashCode + nextHash) * 31);
    }

    public final String toString() {
        return "Result(now=" + this.now + ", next=" + this.next + ", upcoming=" + this.upcoming + ")";
    }
}
