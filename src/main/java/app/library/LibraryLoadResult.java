/*
 * Bundles what one library load produced as a value with field-wise equality: the tiles, counts of
 * raw and HD movies, of series shows and episodes, the total entry count and the continue items.
 */
package app.library;

import java.util.ArrayList;
import java.util.List;

import app.common.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class LibraryLoadResult {
    public final List<Item> tiles;
    public final int moviesRawCount;
    public final int moviesHdCount;
    public final int seriesShowCount;
    public final int seriesEpisodeCount;
    public final int totalEntries;
    public final List<ContinueItem> continueItems;

    /**
     * The lists are stored as given, not copied, so later changes to them show through this
     * result.
     */
    public LibraryLoadResult(final ArrayList tiles, final int moviesRawCount, final int moviesHdCount, final int seriesShowCount, final int seriesEpisodeCount, final int totalEntries, final List continueItems) {
        this.tiles = tiles;
        this.moviesRawCount = moviesRawCount;
        this.moviesHdCount = moviesHdCount;
        this.seriesShowCount = seriesShowCount;
        this.seriesEpisodeCount = seriesEpisodeCount;
        this.totalEntries = totalEntries;
        this.continueItems = continueItems;
    }

    /**
     * Counts compare by value and lists by their own equals, so list order matters.
     */
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LibraryLoadResult)) {
            return false;
        }
        final LibraryLoadResult libraryLoadResult = (LibraryLoadResult)o;
        return Intrinsics.areEqual(this.tiles, libraryLoadResult.tiles) && this.moviesRawCount == libraryLoadResult.moviesRawCount && this.moviesHdCount == libraryLoadResult.moviesHdCount && this.seriesShowCount == libraryLoadResult.seriesShowCount && this.seriesEpisodeCount == libraryLoadResult.seriesEpisodeCount && this.totalEntries == libraryLoadResult.totalEntries && Intrinsics.areEqual(this.continueItems, libraryLoadResult.continueItems);
    }

    /**
     * Starts from tiles and folds each count in turn with HashUtils.combineInt, then adds the continue
     * items; both lists are dereferenced, so either being null throws here.
     */
    @Override
    public final int hashCode() {
        return this.continueItems.hashCode() + HashUtils.combineInt(this.totalEntries, HashUtils.combineInt(this.seriesEpisodeCount, HashUtils.combineInt(this.seriesShowCount, HashUtils.combineInt(this.moviesHdCount, HashUtils.combineInt(this.moviesRawCount, this.tiles.hashCode() * 31, 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        // The printed prefix is LibraryLoad rather than the class name, which matters when
        // searching logs.
        return "LibraryLoad(tiles=" + this.tiles + ", moviesRawCount=" + this.moviesRawCount + ", moviesHdCount=" + this.moviesHdCount + ", seriesShowCount=" + this.seriesShowCount + ", seriesEpisodeCount=" + this.seriesEpisodeCount + ", totalEntries=" + this.totalEntries + ", continueItems=" + this.continueItems + ")";
    }
}
