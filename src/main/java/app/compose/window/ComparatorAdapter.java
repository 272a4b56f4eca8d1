/*
 * Adapts a two-argument callback, given as a SortKeySelector, into a Comparator that returns the
 * callback's result as an int.
 */
package app.compose.window;

import java.util.Comparator;

import functions.BinaryCallback;

public final class ComparatorAdapter implements Comparator<Object> {
    public final BinaryCallback function;

    public ComparatorAdapter(SortKeySelector function) {
        this.function = function;
    }

    @Override
    public int compare(Object typedValue, Object typedValue2) {
        // A result that is not a Number throws ClassCastException.
        return ((Number) function.invoke(typedValue, typedValue2)).intValue();
    }
}
