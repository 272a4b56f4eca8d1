/*
 * Key view of a multimap's backing map, where each key maps to a collection of values. Removing
 * through the view empties that collection and subtracts its size from the multimap's totalSize,
 * so the overall count stays in step. Iteration uses MapEntryIterator, and equality and hashing
 * defer to the map's own key set.
 */
package app.languageid;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class KeySetView extends ShareLinkCallback {
    /**
     * Owner of the totalSize counter that every removal through this view and its iterator must
     * decrease.
     */
    public final MultimapBase multimap;

    public KeySetView(MultimapBase multimapBase, Map map) {
        super(map);
        this.multimap = multimapBase;
    }

    /**
     * Removes entries one at a time through the iterator rather than clearing the map, so each
     * value collection's size is subtracted from totalSize.
     */
    @Override
    public final void clear() {
        Iterator it = iterator();
        while (true) {
            MapEntryIterator mapEntryIterator = (MapEntryIterator) it;
            if (!mapEntryIterator.hasNext()) {
                return;
            }
            mapEntryIterator.next();
            mapEntryIterator.remove();
        }
    }

    @Override
    public final boolean containsAll(Collection collection) {
        return this.map.keySet().containsAll(collection);
    }

    /**
     * Compares as the backing map's key set would, so it equals any Set with the same keys.
     */
    @Override
    public final boolean equals(Object obj) {
        return this == obj || this.map.keySet().equals(obj);
    }

    @Override
    public final int hashCode() {
        return this.map.keySet().hashCode();
    }

    @Override
    public final Iterator iterator() {
        Iterator it = this.map.entrySet().iterator();
        return new MapEntryIterator(this, it);
    }

    /**
     * Returns true only when the key existed and its collection held values. A key mapped to an
     * empty collection is still removed from the map, but the method returns false.
     */
    @Override
    public final boolean remove(Object obj) {
        Collection collection = (Collection) this.map.remove(obj);
        if (collection != null) {
            int size = collection.size();
            collection.clear();
            this.multimap.totalSize -= size;
            if (size > 0) {
                return true;
            }
        }
        return false;
    }
}
