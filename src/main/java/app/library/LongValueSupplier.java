/*
 * Holds one long fixed at construction and returns it as a Long from a().
 */
package app.library;

public final class LongValueSupplier extends X1.h implements W1.a_2 {
    public final long value;

    public LongValueSupplier(long value) {
        super(0);
        this.value = value;
    }

    @Override
    public final Object a() {
        return Long.valueOf(this.value);
    }
}
