/*
 * Immutable Item describing one live channel: id, name, logo, group and package names, playback
 * address, archive settings, a tvg id and an adult flag. Its equals, hashCode and toString all
 * cover the same eleven fields, so two channels count as equal only when every field matches.
 */
package app.library;

import app.common.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class LiveChannelItem extends Item {
    public final int id;
    public final String name;
    public final String logo;
    public final String groupTitle;
    public final String packageName;
    public final String playbackUrl;
    public final boolean hasArchive;
    public final int archiveDays;
    public final String tvgId;
    public final int archiveOffsetMinutes;
    public final boolean isAdult;
    /** The same values under the names the feed and the library screen read. */
    public final String groupName;
    public final String group;
    public final String logoUrl;
    /** The second line of a channel row after its group: the package name, or null. */
    public final String description;

    /**
     * Nothing is checked here, so any reference argument may be stored as null. hashCode itself
     * maps null to 0 only for logo, groupTitle, packageName and tvgId; name and playbackUrl are
     * handed to HashUtils.combineString.
     */
    public LiveChannelItem(int id, String name, String logo, String groupTitle, String packageName, String playbackUrl, boolean hasArchive, int archiveDays, String tvgId, int archiveOffsetMinutes, boolean isAdult) {
        this.id = id;
        this.name = name;
        this.logo = logo;
        this.groupTitle = groupTitle;
        this.packageName = packageName;
        this.playbackUrl = playbackUrl;
        this.hasArchive = hasArchive;
        this.archiveDays = archiveDays;
        this.tvgId = tvgId;
        this.archiveOffsetMinutes = archiveOffsetMinutes;
        this.isAdult = isAdult;
        this.groupName = groupTitle;
        this.group = groupTitle;
        this.logoUrl = logo;
        this.description = packageName;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LiveChannelItem)) {
            return false;
        }
        LiveChannelItem liveChannelItem = (LiveChannelItem) obj;
        // The checks run in field order and stop at the first difference. Reference fields go
        // through Intrinsics.areEqual, and numbers and flags are compared with !=.
        if (this.id != liveChannelItem.id || !Intrinsics.areEqual(this.name, liveChannelItem.name) || !Intrinsics.areEqual(this.logo, liveChannelItem.logo) || !Intrinsics.areEqual(this.groupTitle, liveChannelItem.groupTitle) || !Intrinsics.areEqual(this.packageName, liveChannelItem.packageName) || !Intrinsics.areEqual(this.playbackUrl, liveChannelItem.playbackUrl) || this.hasArchive != liveChannelItem.hasArchive || this.archiveDays != liveChannelItem.archiveDays || !Intrinsics.areEqual(this.tvgId, liveChannelItem.tvgId) || this.archiveOffsetMinutes != liveChannelItem.archiveOffsetMinutes || this.isAdult != liveChannelItem.isAdult) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each step multiplies the running value by 31 before adding the next field, in
        // declaration order from id to isAdult.
        int result = HashUtils.combineString(Integer.hashCode(this.id) * 31, 31, this.name);
        String logoValue = this.logo;
        int withLogo = (result + (logoValue == null ? 0 : logoValue.hashCode())) * 31;
        String group = this.groupTitle;
        int withGroup = (withLogo + (group == null ? 0 : group.hashCode())) * 31;
        String pkg = this.packageName;
        int withUrl = HashUtils.combineString((withGroup + (pkg == null ? 0 : pkg.hashCode())) * 31, 31, this.playbackUrl);
        // hasArchive and isAdult each add 1 when true and 0 when false, so a flag changes the hash
        // but never throws.
        int archiveFlag = this.hasArchive ? 1 : 0;
        int withDays = HashUtils.combineInt(this.archiveDays, (withUrl + archiveFlag) * 31, 31);
        String tvg = this.tvgId;
        // A null tvgId adds 0, the same amount as a tvgId whose hashCode is 0, so those two values
        // cannot be told apart by hash alone.
        int withOffset = HashUtils.combineInt(this.archiveOffsetMinutes, (withDays + (tvg != null ? tvg.hashCode() : 0)) * 31, 31);
        return withOffset + (this.isAdult ? 1 : 0);
    }

    @Override
    public final String toString() {
        // The text lists every field in declaration order, and null references print as "null".
        StringBuilder sb = new StringBuilder("LiveChannelItem(id=");
        sb.append(this.id);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", logo=");
        sb.append(this.logo);
        sb.append(", groupTitle=");
        sb.append(this.groupTitle);
        sb.append(", packageName=");
        sb.append(this.packageName);
        sb.append(", playbackUrl=");
        sb.append(this.playbackUrl);
        sb.append(", hasArchive=");
        sb.append(this.hasArchive);
        sb.append(", archiveDays=");
        sb.append(this.archiveDays);
        sb.append(", tvgId=");
        sb.append(this.tvgId);
        sb.append(", archiveOffsetMinutes=");
        sb.append(this.archiveOffsetMinutes);
        sb.append(", isAdult=");
        sb.append(this.isAdult);
        sb.append(")");
        return sb.toString();
    }
}
