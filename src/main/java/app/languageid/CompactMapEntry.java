/*
 * Map entry view over a CompactHashMap that keeps its key and a cached slot index. When the map
 * has a delegate map, reads and writes go straight to it. Otherwise the entry first re-checks its
 * slot with updateIndex and then touches the map's parallel keys and values arrays, so it stays
 * correct after the map's contents shift.
 */
package app.languageid;

import java.util.Map;

public final class CompactMapEntry extends BaseMapEntry {

    public final Object key;
    public final CompactHashMap map;
    public int index;

    public CompactMapEntry(CompactHashMap compactHashMap, int i) {
        map = compactHashMap; key = compactHashMap.keys[i]; index = i;
    }
    @Override
    public final Object getKey() {
        return key;
    }
    // Re-resolves the cached slot when the map has changed since this entry was created.
    public final void updateIndex() {
        // The slot is stale when unset (-1), at or past the current size, or now holding another
        // key; for example, index 3 after the map shrank to size 2 forces a lookup, and a removed
        // key leaves index at -1.
        if (index == -1 || index >= map.size() || !ObjectUtils.equal(key, map.keys[index])) {
            Object notFound = CompactHashMap.NOT_FOUND;
            index = map.indexOfKey(key);
        }
    }
    @Override
    public final Object getValue() {
        Map delegateMap = map.delegateMap();
        if (delegateMap != null) {
            return delegateMap.get(key);
        } else {
            updateIndex();
            int intIndex = index;
            return (intIndex == -1) ? null : map.values[intIndex];
        }
    }
    @Override
    public final Object setValue(Object obj) {
        Map delegateMap = map.delegateMap();
        if (delegateMap != null) {
            return delegateMap.put(key, obj);
        } else {
            updateIndex();
            int intIndex = index;
            // The key is no longer present, so put re-inserts it and null is returned as the
            // previous value.
            if (intIndex == -1) {
                map.put(key, obj);
                return null;
            } else {
                Object[] objs = map.values;
                Object x = objs[intIndex];
                objs[index] = obj;
                return x;
            }
        }
    }
}
