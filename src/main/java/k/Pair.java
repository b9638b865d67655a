/*
 * Immutable two-value tuple with value-based equality. Its hash and text form are built from both
 * components.
 */
package k;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Pair<A, B> implements Serializable {
    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public boolean equals(Object other) {
        // The same reference is always equal. Otherwise both components are compared with
        // Intrinsics.areEqual.
        if (this != other) {
            if (other instanceof Pair) {
                Pair pair = (Pair) other;
                if (!Intrinsics.areEqual(this.first, pair.first) || !Intrinsics.areEqual(this.second, pair.second)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        A a = this.first;
        int i = 0;
        // A null component counts as 0, so first hash 1 and second hash 2 give 1 * 31 + 2 = 33.
        int hashCode = (a != null ? a.hashCode() : 0) * 31;
        B b = this.second;
        if (b != null) {
            i = b.hashCode();
        }
        return hashCode + i;
    }

    public String toString() {
        // For example, first 1 and second null print as "(1, null)".
        return "(" + this.first + ", " + this.second + ")";
    }
}
