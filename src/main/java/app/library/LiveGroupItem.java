/*
 * Immutable Item for one channel group within a package: the package name, the group name and two
 * counts. Its equals, hashCode and toString all cover these four fields.
 */
package app.library;

public final class LiveGroupItem extends Item {
    public final String packageName;
    public final String name;
    public final int channelCount;
    public final int archiveCount;

    /**
     * The two counts come first in the parameter list, ahead of packageName and name. Both strings
     * are passed to Y1.g_2.e before super() runs.
     */
    public LiveGroupItem(int channelCount, int archiveCount, String packageName, String name) {
        Y1.g_2.e(packageName, "packageName");
        Y1.g_2.e(name, "name");
        super();
        this.packageName = packageName;
        this.name = name;
        this.channelCount = channelCount;
        this.archiveCount = archiveCount;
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
        // Y1.g_2.a.
        if (!Y1.g_2.a(this.packageName, liveGroupItem.packageName) || !Y1.g_2.a(this.name, liveGroupItem.name) || this.channelCount != liveGroupItem.channelCount || this.archiveCount != liveGroupItem.archiveCount) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // packageName.hashCode() is called directly, so packageName must not be null here. name
        // and channelCount fold in with factor 31 through the A.g_2 helpers, and archiveCount is
        // added last with no multiply.
        return Integer.hashCode(this.archiveCount) + A.g_2.a(this.channelCount, A.g_2.b(this.packageName.hashCode() * 31, 31, this.name), 31);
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
