package app.library;

/**
 * Wraps one MediaEntry. Equality and hash delegate to it, so entry must be non-null for hashCode.
 */
public final class MovieItem extends LibraryItem {
    public final MediaEntry entry;

    public MovieItem(MediaEntry mediaEntry) {
        this.entry = mediaEntry;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof MovieItem) {
            return X1.g_2.a(this.entry, ((MovieItem) obj).entry);
        }
        return false;
    }

    public final int hashCode() {
        return this.entry.hashCode();
    }

    public final String toString() {
        return "MovieItem(entry=" + this.entry + ")";
    }
}
