/*
 * Immutable pairing of a list of items with a long timestamp; the list reference is stored as
 * passed in.
 */
package app.library;

import java.util.List;

public final class EpgSnapshot {
    public final List items;
    public final long timestamp;

    public EpgSnapshot(long timestamp, List items) {
        this.timestamp = timestamp;
        this.items = items;
    }
}
