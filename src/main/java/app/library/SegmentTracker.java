/*
 * Bookkeeping for one group of items: the items and their offsets, an active flag, one state byte
 * per item and an atomic count of pending work, shared with the callbacks that update them.
 */
package app.library;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.Intrinsics;

public final class SegmentTracker {
    public final boolean active;
    public final List items;
    public final long[] offsets;
    public final AtomicInteger pendingCount;
    public final byte[] states;

    public SegmentTracker(String name, boolean active, ArrayList items, long[] offsets) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.active = active;
        this.items = items;
        this.offsets = offsets;
        this.states = new byte[items.size()];
        this.pendingCount = new AtomicInteger(0);
    }
}
