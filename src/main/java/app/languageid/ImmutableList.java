/*
 * Read-only List base whose subclasses supply size and get. Searching, equality, hashing and
 * copying are all built on those two methods. Iteration goes through ImmutableListIterator, and
 * subList returns this list, the shared Immutables.EMPTY, or a SubList view that shares storage.
 * The index-based mutators throw UnsupportedOperationException.
 */
package app.languageid;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableList extends ImmutableCollectionBase implements List, RandomAccess {
    /**
     * Shared by every empty list. With size 0 its cursor can never move, so sharing it keeps no
     * per-caller state.
     */
    public static final ImmutableListIterator EMPTY_ITERATOR = new ImmutableListIterator(Immutables.EMPTY, 0);

    /**
     * Always writes starting at target[0] and returns the number of elements copied; target needs
     * at least size() slots, or ArrayIndexOutOfBoundsException is thrown partway through.
     */
    @Override
    public int copyInto(Object[] target) {
        int size = size();
        for (int i = 0; i < size; i++) {
            target[0 + i] = get(i);
        }
        return size;
    }

    /**
     * This and the other index-based mutators below throw without touching the list, so contents
     * set at construction never change through this type.
     */
    @Override
    @Deprecated
    public final void add(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean addAll(int i, Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean contains(Object obj) {
        return indexOf(obj) >= 0;
    }

    /**
     * Equal to any List with the same elements in the same order. A RandomAccess argument is
     * compared by index; any other list is walked with both iterators, for example [a, b] against
     * a LinkedList [a, b].
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof List)) {
            return false;
        }
        List list = (List) obj;
        int size = size();
        if (size != list.size()) {
            return false;
        }
        if (list instanceof RandomAccess) {
            for (int i = 0; i < size; i++) {
                if (!ObjectUtils.equal(get(i), list.get(i))) {
                    return false;
                }
            }
            return true;
        }
        ImmutableListIterator it = listIterator(0);
        Iterator it2 = list.iterator();
        // Ends true only when both iterators run out together. If the other list runs out first,
        // or an element differs, the loop ends and the method returns false.
        do {
            if (!it.hasMoreForward()) {
                return !it2.hasNext();
            }
        } while (it2.hasNext() && ObjectUtils.equal(it.nextItem(), it2.next()));
        return false;
    }

    /**
     * Both bounds are checked against size() first. For a list of 5, subList(0, 5) returns this,
     * subList(2, 2) returns EMPTY, and subList(1, 4) returns a view with offset 1 and length 3,
     * copying nothing.
     */
    @Override
    public ImmutableList subList(int i, int i2) {
        checks.IndexChecks.checkPositionIndexes(i, i2, size());
        int size = i2 - i;
        int size2 = size();
        if (size == size2) {
            return this;
        }
        if (size == 0) {
            return Immutables.EMPTY;
        }
        return new SubList(this, i, size);
    }

    /**
     * Uses the List hashCode formula (start at 1, then h = 31h + element hash), so it matches
     * other List types that hold equal elements. A null element would throw NullPointerException
     * here.
     */
    @Override
    public final int hashCode() {
        int size = size();
        int i = 1;
        for (int i2 = 0; i2 < size; i2++) {
            i = (i * 31) + get(i2).hashCode();
        }
        return i;
    }

    /**
     * Accepts a start index from 0 up to size() inclusive; an empty list always gets the shared
     * EMPTY_ITERATOR.
     */
    @Override
    public final ImmutableListIterator listIterator(int i) {
        checks.IndexChecks.checkPositionIndex(i, size());
        if (isEmpty()) {
            return EMPTY_ITERATOR;
        }
        return new ImmutableListIterator(this, i);
    }

    /**
     * A null argument returns -1 without scanning. Otherwise the scan runs linearly and uses
     * obj.equals on each element, so the argument's equals decides what counts as a match.
     */
    @Override
    public final int indexOf(Object obj) {
        if (obj == null) {
            return -1;
        }
        int size = size();
        for (int i = 0; i < size; i++) {
            if (obj.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    /**
     * Scans from the last index down, so the highest matching index is returned; null again gives
     * -1.
     */
    @Override
    public final int lastIndexOf(Object obj) {
        if (obj == null) {
            return -1;
        }
        for (int size = size() - 1; size >= 0; size--) {
            if (obj.equals(get(size))) {
                return size;
            }
        }
        return -1;
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    @Deprecated
    public final Object remove(int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final Object set(int i, Object obj) {
        throw new UnsupportedOperationException();
    }
}
