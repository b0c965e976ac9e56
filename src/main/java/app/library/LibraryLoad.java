/*
 * Immutable result of one library load: the tiles, five counts and a second item list. Its equals,
 * hashCode and toString are value-style and cover all seven fields.
 */
package app.library;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class LibraryLoad {
    public final int moviesHdCount;
    public final int moviesRawCount;
    public final int seriesEpisodeCount;
    public final int seriesShowCount;
    public final int totalEntries;
    public final List<LibraryItem> tiles;
    public final java.util.List<LibraryItem> continueItems;

    /**
     * Stores the list references as given, without copying, so later changes to the caller's lists
     * show through this object and its hash.
     */
    public LibraryLoad(ArrayList<LibraryItem> tiles, int moviesRawCount, int moviesHdCount, int seriesShowCount, int seriesEpisodeCount, int totalEntries, List<LibraryItem> continueItems) {
        this.tiles = tiles;
        this.moviesRawCount = moviesRawCount;
        this.moviesHdCount = moviesHdCount;
        this.seriesShowCount = seriesShowCount;
        this.seriesEpisodeCount = seriesEpisodeCount;
        this.totalEntries = totalEntries;
        this.continueItems = continueItems;
    }

    /**
     * Two loads are equal only when both lists match element by element and all five counts match.
     * Intrinsics.areEqual also lets either list be null here.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LibraryLoad)) {
            return false;
        }
        LibraryLoad libraryLoad = (LibraryLoad) obj;
        if (!Intrinsics.areEqual(this.tiles, libraryLoad.tiles)) {
            return false;
        }
        if (this.moviesRawCount != libraryLoad.moviesRawCount) {
            return false;
        }
        if (this.moviesHdCount != libraryLoad.moviesHdCount) {
            return false;
        }
        if (this.seriesShowCount != libraryLoad.seriesShowCount) {
            return false;
        }
        if (this.seriesEpisodeCount != libraryLoad.seriesEpisodeCount) {
            return false;
        }
        if (this.totalEntries != libraryLoad.totalEntries) {
            return false;
        }
        return Intrinsics.areEqual(this.continueItems, libraryLoad.continueItems);
    }

    /**
     * Folds the fields in constructor order with the usual 31 multiplier. Both lists are
     * dereferenced here, so they must be non-null. Example: two empty lists (hash 1) and all
     * counts zero give 31^6 + 1 = 887503682.
     */
    public final int hashCode() {
        return (((((((((((this.tiles.hashCode() * 31) + Integer.hashCode(this.moviesRawCount)) * 31) + Integer.hashCode(this.moviesHdCount)) * 31) + Integer.hashCode(this.seriesShowCount)) * 31) + Integer.hashCode(this.seriesEpisodeCount)) * 31) + Integer.hashCode(this.totalEntries)) * 31) + this.continueItems.hashCode();
    }

    public final String toString() {
        return "LibraryLoad(tiles=" + this.tiles + ", moviesRawCount=" + this.moviesRawCount + ", moviesHdCount=" + this.moviesHdCount + ", seriesShowCount=" + this.seriesShowCount + ", seriesEpisodeCount=" + this.seriesEpisodeCount + ", totalEntries=" + this.totalEntries + ", continueItems=" + this.continueItems + ')';
    }
}
