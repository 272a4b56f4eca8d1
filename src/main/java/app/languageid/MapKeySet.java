/*
 * A live key-set view of a CompactMap: clear, contains and size go straight to the map, while
 * iteration and removal use the map's delegate when it has one and a CompactKeyIterator or
 * removeKey otherwise. Changes made through the view therefore change the map.
 */
package app.languageid;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class MapKeySet extends AbstractSet {
    public final CompactMap backing;

    public MapKeySet(CompactMap parent) {
        this.backing = parent;
    }

    @Override
    public final void clear() {
        this.backing.clear();
    }

    @Override
    public final boolean contains(Object key) {
        return this.backing.containsKey(key);
    }

    @Override
    public final Iterator iterator() {
        CompactMap parent = this.backing;
        Map map = parent.delegate();
        if (map != null) {
            return map.keySet().iterator();
        }
        return new CompactKeyIterator(parent);
    }

    @Override
    public final boolean remove(Object key) {
        CompactMap parent = this.backing;
        Map map = parent.delegate();
        if (map != null) {
            return map.keySet().remove(key);
        }
        // Removal succeeds whenever removeKey returns anything other than CompactMap.NOT_FOUND.
        return parent.removeKey(key) != CompactMap.NOT_FOUND;
    }

    @Override
    public final int size() {
        return this.backing.size();
    }
}
