package app.languageid;

public final class ImmutableArrayList extends ImmutableList {
    public final transient int length;
    public final transient Object[] elements;
    public final transient int offset;

    public ImmutableArrayList(Object[] objArr, int i, int i2) {
        this.elements = objArr;
        this.offset = i;
        this.length = i2;
    }

    @Override
    public final Object get(int i) {
        // i is bounded by length, not by the array size. With offset 1 and length 2, index 1 reads
        // slot 3.
        checks.IndexChecks.checkIndex(i, this.length);
        // Elements are stored as pairs, so every second slot from the offset is read.
        Object obj = this.elements[i + i + this.offset];
        // A null slot throws NullPointerException here instead of being returned.
        obj.getClass();
        return obj;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
