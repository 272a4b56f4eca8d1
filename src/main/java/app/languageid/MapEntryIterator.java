/*
 * Iterator behind KeySetView. It walks the backing map's entries but hands out only keys, and it
 * remembers the last entry so that remove can drop it. On removal it empties the entry's value
 * collection and lowers the multimap's totalSize by that collection's former size.
 */
package app.languageid;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class MapEntryIterator implements Iterator {
    public final KeySetView keySet;
    public final Iterator entryIterator;
    /**
     * Entry last returned by next; reset to null after remove, so a second remove without next
     * throws IllegalStateException.
     */
    public Map.Entry lastEntry;

    public MapEntryIterator(KeySetView keySetView, Iterator iterator) {
        this.keySet = keySetView;
        this.entryIterator = iterator;
    }

    @Override
    public final boolean hasNext() {
        return this.entryIterator.hasNext();
    }

    @Override
    public final Object next() {
        Map.Entry next = (Map.Entry) this.entryIterator.next();
        this.lastEntry = next;
        return next.getKey();
    }

    @Override
    public final void remove() {
        Map.Entry entry = this.lastEntry;
        if (entry == null) {
            throw new IllegalStateException("no calls to next() since the last call to remove()");
        }
        // The size is read before clear() runs, because afterwards it would be 0 and totalSize
        // would not drop. For example, a key holding 3 values lowers totalSize by 3.
        Collection collection = (Collection) entry.getValue();
        this.entryIterator.remove();
        MultimapBase keyCollection = this.keySet.multimap;
        int size = collection.size();
        keyCollection.totalSize -= size;
        collection.clear();
        this.lastEntry = null;
    }
}
