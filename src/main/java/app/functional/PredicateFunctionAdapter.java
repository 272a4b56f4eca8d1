package app.functional;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import kotlin.jvm.functions.Function1;

import unnamed.KoinModuleDispatcher;

/**
 * One wrapped function serves both roles, so it must return a Boolean for test and the mapped
 * result for apply.
 */
public final class PredicateFunctionAdapter implements Predicate, Function<Object, SingleSource<Object>> {
    public final Function1 function;

    public PredicateFunctionAdapter(KoinModuleDispatcher function) {
        this.function = function;
    }

    @Override // Function
    @SuppressWarnings("unchecked")
    public final SingleSource<Object> apply(Object obj) {
        return (SingleSource<Object>) this.function.invoke(obj);
    }

    @Override // Predicate
    public final boolean test(Object obj) {
        // A null result throws NullPointerException on unboxing.
        return (Boolean) this.function.invoke(obj);
    }
}
