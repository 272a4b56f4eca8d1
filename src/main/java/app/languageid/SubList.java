/*
 * Window of length elements starting at offset in a parent ImmutableList, sharing the parent's
 * storage. Reads shift the index by offset, and positions in the shared array add the parent's own
 * start. Nested sublists are taken from the parent, so views never stack.
 */
package app.languageid;

public final class SubList extends ImmutableList {
    public final ImmutableList parent;
    public final transient int offset;
    public final transient int length;

    public SubList(ImmutableList immutableList, int i, int i2) {
        this.parent = immutableList;
        super();
        this.offset = i;
        this.length = i2;
    }

    @Override
    public final int totalSize() {
        // End position of this view in the shared array: a view with offset 2 and length 5 on a
        // parent starting at 0 gives 7.
        return this.parent.startOffset() + this.offset + this.length;
    }

    @Override
    public final int startOffset() {
        return this.parent.startOffset() + this.offset;
    }

    @Override
    public final Object[] internalArray() {
        return this.parent.internalArray();
    }

    /**
     * Bounds are checked against this view's length and then shifted onto the parent. With offset
     * 2, subList(1, 3) becomes parent.subList(3, 5), so no view wraps another view.
     */
    @Override
    public final ImmutableList subList(int i, int i2) {
        checks.IndexChecks.checkPositionIndexes(i, i2, this.length);
        int i3 = this.offset;
        return this.parent.subList(i + i3, i2 + i3);
    }

    /**
     * Checks i against length, not the parent's size, so a view cannot read past its window: with
     * offset 2, get(1) reads parent.get(3).
     */
    @Override
    public final Object get(int i) {
        checks.IndexChecks.checkElementIndex(i, this.length);
        ImmutableList immutableList = this.parent;
        int i2 = this.offset;
        return immutableList.get(i + i2);
    }

    @Override
    public final int size() {
        return this.length;
    }
}
