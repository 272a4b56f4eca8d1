/*
 * Live collection of a CompactHashMap's values. size and clear go to the map, and iteration uses
 * the delegate map's values when one exists, otherwise a MontageType iterator over the map itself.
 */
package app.languageid;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.Map;

public final class MapValuesView extends AbstractCollection {

    public final CompactHashMap map;

    public MapValuesView(CompactHashMap compactHashMap) {
        this.map = compactHashMap;
    }
    @Override
    public final void clear() {
        map.clear();
    }
    @Override
    public final Iterator iterator() {
        Map delegateMap = map.delegateMap();
        if (delegateMap != null) {
            return delegateMap.values().iterator();
        } else {
            return new MontageType(map);
        }
    }
    @Override
    public final int size() {
        return map.size();
    }
}
