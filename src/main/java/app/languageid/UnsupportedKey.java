/*
 * Both equals and hashCode end in a NullPointerException on every call.
 */
package app.languageid;

public final class UnsupportedKey {
    @Override
    public final boolean equals(Object obj) {
        throw null;
    }
    @Override
    public final int hashCode() {
        throw null;
    }
}
