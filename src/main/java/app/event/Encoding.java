/*
 * Immutable value naming an encoding. Two instances are equal exactly when their names are equal,
 * and the hash is derived from the name alone.
 */
package app.event;

public final class Encoding {
    public final String name;

    public Encoding(String name) {
        // Rejecting null here lets equals and hashCode use the name without null checks.
        if (name == null) {
            throw new NullPointerException("name is null");
        }
        this.name = name;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof Encoding)) {
            return false;
        }

        Encoding encoding = (Encoding) obj;
        String other = encoding.name;
        boolean areEqual = this.name.equals(other);

        return areEqual;
    }

    public int hashCode() {
        int unknownHash = 1000003;
        return this.name.hashCode() ^ unknownHash;
    }

    public String toString() {
        return "Encoding{name=\"" + this.name + "\"}";
    }
}
