package app.functional;

import app.operators.Filter;
import app.operators.Mapper;

import app.util.InvokeUtils;

import app.lang.UnaryFunction;

import unnamed.KoinModuleDispatcher;

import app.model.MappedResult;

/**
 * One wrapped function serves both roles, so it must return a Boolean for test and a MappedResult
 * for apply.
 */
public final class PredicateFunctionAdapter implements Filter, Mapper {
    public final UnaryFunction function;

    public PredicateFunctionAdapter(KoinModuleDispatcher function) {
        this.function = function;
    }

    @Override // Mapper
    public final Object apply(Object obj) {
        return (MappedResult) InvokeUtils.checkAndInvoke(this.function, "$tmp0", obj, "p0", obj);
    }

    @Override // Filter
    public final boolean test(Object obj) {
        // A null result throws NullPointerException on unboxing.
        return (Boolean) InvokeUtils.checkAndInvoke(this.function, "$tmp0", obj, "p0", obj);
    }
}
