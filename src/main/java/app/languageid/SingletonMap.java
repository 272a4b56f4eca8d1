/*
 * An ImmutableMap of exactly one pair, with the key at index 0 and the value at index 1 of the
 * entries array.
 */
package app.languageid;

public final class SingletonMap extends ImmutableMap {
    public final transient Object[] entries;

    public SingletonMap(Object[] objArr) {
        this.entries = objArr;
    }

    @Override
    public final Object get(Object obj) {
        Object obj2 = null;
        // A null or non-matching key yields null; the getClass calls throw NullPointerException if
        // the stored key or value is null.
        if (obj != null) {
            Object[] objArr = this.entries;
            Object obj3 = objArr[0];
            obj3.getClass();
            if (obj3.equals(obj)) {
                Object obj4 = objArr[1];
                obj4.getClass();
                obj2 = obj4;
            }
        }
        return obj2 == null ? null : obj2;
    }

    @Override
    public final int size() {
        return 1;
    }
}
