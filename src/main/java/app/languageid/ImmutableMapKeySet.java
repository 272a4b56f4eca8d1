/*
 * Presents the keys of an ImmutableMap as a collection, answering membership through the map's get
 * and serving iteration and copying from a separate key list.
 */
package app.languageid;

import java.util.Iterator;

public final class ImmutableMapKeySet extends ImmutableCollection {
    public final transient ImmutableList list;
    public final transient ImmutableMap map;

    public ImmutableMapKeySet(ImmutableMap immutableMap, ImmutableArrayList immutableList) {
        this.map = immutableMap;
        this.list = immutableList;
    }

    @Override
    public final int copyInto(Object[] objArr) {
        return this.list.copyInto(objArr);
    }

    @Override
    public final boolean contains(Object obj) {
        // A key counts as present whenever the map holds a non-null value for it.
        return this.map.get(obj) != null;
    }

    @Override
    public final Iterator iterator() {
        return this.list.listIterator(0);
    }

    /**
     * The cast requires the map to be a SingletonMap, failing otherwise, and the size reported is
     * its single entry.
     */
    @Override
    public final int size() {
        ((SingletonMap) this.map).getClass();
        return 1;
    }
}
