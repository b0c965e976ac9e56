/*
 * Immutable Item for one channel group within a package: the package name, the group name and two
 * counts. Its equals, hashCode and toString all cover these four fields.
 */
package app.library;

import app.common.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class LiveGroupItem extends Item {
    public final String packageName;
    public final String name;
    public final int channelCount;
    public final int archiveCount;
    /** The same values under the names the feed and the library screen read. */
    public final String groupName;
    public final String label;
    /** The archive-capable channels, the second count of a group row. */
    public final int secondaryCount;

    /**
     * The two counts come first in the parameter list, ahead of packageName and name. Both strings
     * are passed to Intrinsics.checkNotNullParameter before super() runs.
     */
    public LiveGroupItem(int channelCount, int archiveCount, String packageName, String name) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(name, "name");
        this.packageName = packageName;
        this.name = name;
        this.channelCount = channelCount;
        this.archiveCount = archiveCount;
        this.groupName = name;
        this.label = name;
        this.secondaryCount = archiveCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LiveGroupItem)) {
            return false;
        }
        LiveGroupItem liveGroupItem = (LiveGroupItem) obj;
        // The items are equal only when both strings and both counts match; the strings go through
        // Intrinsics.areEqual.
        if (!Intrinsics.areEqual(this.packageName, liveGroupItem.packageName) || !Intrinsics.areEqual(this.name, liveGroupItem.name) || this.channelCount != liveGroupItem.channelCount || this.archiveCount != liveGroupItem.archiveCount) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // packageName.hashCode() is called directly, so packageName must not be null here. name
        // and channelCount fold in with factor 31 through the HashUtils helpers, and archiveCount is
        // added last with no multiply.
        return Integer.hashCode(this.archiveCount) + HashUtils.combineInt(this.channelCount, HashUtils.combineString(this.packageName.hashCode() * 31, 31, this.name), 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LiveGroupItem(packageName=");
        sb.append(this.packageName);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", channelCount=");
        sb.append(this.channelCount);
        sb.append(", archiveCount=");
        sb.append(this.archiveCount);
        sb.append(")");
        return sb.toString();
    }
}
