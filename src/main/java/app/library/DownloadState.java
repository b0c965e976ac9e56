/*
 * Shared progress of one download batch, read and written by the per-item HTTP callbacks.
 */
package app.library;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadState {
    public final boolean isSeries;
    public final List items;
    public final long[] sizes;
    /**
     * Decremented once per finished or failed request by the callbacks, whatever the outcome.
     */
    public final AtomicInteger pendingCount = new AtomicInteger(0);
    /**
     * One status byte per item, indexed by item position; all entries start at 0.
     */
    public final byte[] states;

    public DownloadState(String name, boolean isSeries, ArrayList items, long[] sizes) {
        // The name is checked for null but not kept.
        Intrinsics.checkNotNullParameter(name, "name");
        this.isSeries = isSeries;
        this.items = items;
        this.sizes = sizes;
        this.states = new byte[items.size()];
    }
}
