/*
 * Adapts a UnaryFunction to the Mapper interface: apply hands its argument, twice and with the
 * labels "$tmp0" and "p0", to InvokeUtils.checkAndInvoke and casts the result to MappedResult.
 */
package app.functional;

import app.operators.Mapper;

import app.util.InvokeUtils;

import app.lang.UnaryFunction;

import app.model.MappedResult;

public final class IndexedFunction implements Mapper {
    public final int index;
    public final UnaryFunction mapper;

    public IndexedFunction(int i, UnaryFunction function1) {
        this.index = i;
        this.mapper = function1;
    }

    @Override // Mapper
    public final Object apply(Object t) {
        // Every index value, 0 or not, takes the same call.
        switch (this.index) {
            case 0:
                return (MappedResult) InvokeUtils.checkAndInvoke(this.mapper, "$tmp0", t, "p0", t);
            default:
                return (MappedResult) InvokeUtils.checkAndInvoke(this.mapper, "$tmp0", t, "p0", t);
        }
    }
}
