/*
 * Holds three sets side by side; with no equals or hashCode, instances compare by identity.
 */
package app.library;

import java.util.Set;

public final class SetTriple {
    public final Set first;
    public final Set second;
    public final Set third;

    public SetTriple(Set first, Set second, Set third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
