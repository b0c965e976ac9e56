/*
 * Holds a list together with a long time value, both fixed at construction.
 */
package app.library;

import java.util.List;

public final class TimedList {
    public final long time;
    public final List items;

    public TimedList(long j, List list) {
        this.time = j;
        this.items = list;
    }
}
