/*
 * Immutable Item for one live package: its name, two counts, and favorites and adult flags. Its
 * equals, hashCode and toString all cover these five fields.
 */
package app.library;

import app.common.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class LivePackageItem extends Item {
    public final String name;
    public final int channelCount;
    public final int archiveCount;
    public final boolean isFavorites;
    public final boolean isAdult;
    /** The same values under the names the feed reads. */
    public final boolean adult;
    /** The archive-capable channels, the second count of a package row. */
    public final int secondaryCount;
    /** The favourites entry, which the feed shows with the live icon instead of a genre icon. */
    public final boolean live;

    // Bits 8 and 16 of defaultsMask reset isFavorites and isAdult to false.
    public LivePackageItem(String name, int channelCount, int archiveCount, boolean isFavorites, boolean isAdult, int defaultsMask) {
        Intrinsics.checkNotNullParameter(name, "name");
        // Example: defaultsMask 24 makes both flags false whatever was passed, 8 clears only
        // isFavorites, and 0 keeps both; other bits have no effect.
        boolean favorites = (defaultsMask & 8) != 0 ? false : isFavorites;
        boolean adult = (defaultsMask & 16) != 0 ? false : isAdult;
        this.name = name;
        this.channelCount = channelCount;
        this.archiveCount = archiveCount;
        this.isFavorites = favorites;
        this.isAdult = adult;
        this.adult = adult;
        this.secondaryCount = archiveCount;
        this.live = favorites;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LivePackageItem)) {
            return false;
        }
        LivePackageItem livePackageItem = (LivePackageItem) obj;
        // Equality covers all five stored fields, so it uses the flags as they are after masking,
        // not the raw constructor arguments.
        if (!Intrinsics.areEqual(this.name, livePackageItem.name) || this.channelCount != livePackageItem.channelCount || this.archiveCount != livePackageItem.archiveCount || this.isFavorites != livePackageItem.isFavorites || this.isAdult != livePackageItem.isAdult) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // name.hashCode() is called directly, so name must not be null. The two counts fold in
        // with factor 31 through the HashUtils helpers.
        int combined = HashUtils.combineInt(this.archiveCount, HashUtils.combineInt(this.channelCount, this.name.hashCode() * 31, 31), 31);
        // Each flag adds 1 when true. Because isFavorites is added before the last multiply,
        // packages that differ only in isFavorites get hashes 31 apart.
        int favoritesHash = this.isFavorites ? 1 : 0;
        int withFavorites = (combined + favoritesHash) * 31;
        return withFavorites + (this.isAdult ? 1 : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LivePackageItem(name=");
        sb.append(this.name);
        sb.append(", channelCount=");
        sb.append(this.channelCount);
        sb.append(", archiveCount=");
        sb.append(this.archiveCount);
        sb.append(", isFavorites=");
        sb.append(this.isFavorites);
        sb.append(", isAdult=");
        sb.append(this.isAdult);
        sb.append(")");
        return sb.toString();
    }
}
