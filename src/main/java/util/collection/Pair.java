/*
 * Immutable two-value holder with value-based equality: two Pairs are equal when both parts match
 * by Objects.equals, nulls included, and they hash by XOR of the parts' hash codes.
 */
package util.collection;

import java.util.Objects;

import text.MapStringHelper;

public final class Pair<F, S> {
    public final F first;
    public final S second;

    public Pair(F f, S s) {
        this.first = f;
        this.second = s;
    }


    @Override 
    public final boolean equals(Object obj) {
        boolean z;
        if (!(obj instanceof Pair)) {
            return false;
        }
        Pair pair = (Pair) obj;
        if (Objects.equals(pair.first, this.first) && Objects.equals(pair.second, this.second)) {
            z = true;
        } else {
            z = false;
        }
        return z;
    }


    @Override 
    public final int hashCode() {
        int hashCode;
        F f = this.first;
        int i = 0;
        if (f == null) {
            hashCode = 0;
        } else {
            hashCode = f.hashCode();
        }
        S s = this.second;
        if (s != null) {
            i = s.hashCode();
        }
        // XOR makes Pair(a, b) and Pair(b, a) hash alike, and a null part adds 0, so Pair(x, x)
        // hashes to 0.
        return hashCode ^ i;
    }


    @Override 
    public final String toString() {
        StringBuilder sb = new StringBuilder("Pair{");
        sb.append(this.first);
        sb.append(" ");
        return MapStringHelper.appendAndClose(sb, this.second, "}");
    }

}
