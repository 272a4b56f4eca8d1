/*
 * Bidirectional iterator over an ImmutableList. The cursor sits between elements in the range 0 to
 * size: next reads at the cursor and then advances, while previous steps back first and then
 * reads. The standard ListIterator methods delegate to hasMoreForward, hasMoreBackward, nextItem
 * and previousItem.
 */
package app.languageid;

import java.util.NoSuchElementException;

public final class ImmutableListIterator extends ReadOnlyListIterator {
    /**
     * Taken from the list once at construction; movement is bounded by this value, not by a fresh
     * size() call.
     */
    public final int size;
    /**
     * Index of the element next() would return. For size 3 and a start of 3, hasNext is false and
     * previous returns get(2), leaving the cursor at 2.
     */
    public int cursor;
    public final ImmutableList list;

    /**
     * i may equal the list size, which places the cursor after the last element; anything outside
     * 0 to size is rejected by checkPositionIndex.
     */
    public ImmutableListIterator(ImmutableList immutableList, int i) {
        super();
        int size = immutableList.size();
        checks.IndexChecks.checkPositionIndex(i, size);
        this.size = size;
        this.cursor = i;
        this.list = immutableList;
    }

    public final boolean hasMoreForward() {
        return this.cursor < this.size;
    }

    public final boolean hasMoreBackward() {
        return this.cursor > 0;
    }

    public final Object nextItem() {
        if (!hasMoreForward()) {
            throw new NoSuchElementException();
        }
        int i = this.cursor;
        this.cursor = i + 1;
        return this.list.get(i);
    }

    public final Object previousItem() {
        if (!hasMoreBackward()) {
            throw new NoSuchElementException();
        }
        int i = this.cursor - 1;
        this.cursor = i;
        return this.list.get(i);
    }

    @Override
    public final boolean hasNext() {
        return hasMoreForward();
    }

    @Override
    public final boolean hasPrevious() {
        return hasMoreBackward();
    }

    @Override
    public final Object next() {
        return nextItem();
    }

    @Override
    public final int nextIndex() {
        return this.cursor;
    }

    @Override
    public final Object previous() {
        return previousItem();
    }

    @Override
    public final int previousIndex() {
        return this.cursor - 1;
    }
}
