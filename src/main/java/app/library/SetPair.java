/*
 * Holds two sets side by side; instances compare by identity.
 */
package app.library;

import java.util.Set;

public final class SetPair {
    public final Set first;
    public final Set second;

    public SetPair(Set first, Set second) {
        this.first = first;
        this.second = second;
    }
}
