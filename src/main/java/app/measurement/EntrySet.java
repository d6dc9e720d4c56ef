/*
 * Presents an ArraySortedMap's entries as a Set backed directly by that map: size, iteration
 * through EntryIterator, clear, add and remove all read or change the map itself. An entry counts
 * as contained only when the map's value for its key equals the entry's value, either as the same
 * reference or by equals.
 */
package app.measurement;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class EntrySet extends AbstractSet {
    public final ArraySortedMap map;

    public EntrySet(ArraySortedMap map) {
        this.map = map;
    }

    @Override
    public final Iterator<Map.Entry> iterator() {
        return new EntryIterator(this.map);
    }

    @Override
    public final int size() {
        return this.map.size();
    }

    @Override
    public final boolean add(Object obj) {
        Map.Entry<Comparable, Object> entry = (Map.Entry) obj;
        // An identical entry returns false without writing. A key present with a different value
        // is overwritten through put, and the call returns true.
        if (contains(entry)) {
            return false;
        }
        this.map.put((Comparable) entry.getKey(), entry.getValue());
        return true;
    }

    @Override
    public final boolean contains(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        Object obj2 = this.map.get(entry.getKey());
        Object value = entry.getValue();
        if (obj2 == value) {
            return true;
        }
        if (obj2 == null) {
            return false;
        }
        return obj2.equals(value);
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean remove(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        // The key is removed only when its stored value matches as well. A key with another value
        // stays, and the call returns false.
        if (contains(entry)) {
            this.map.remove(entry.getKey());
            return true;
        }
        return false;
    }
}
