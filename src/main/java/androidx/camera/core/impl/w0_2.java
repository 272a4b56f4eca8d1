/*
 * Lets a type expose the option-lookup interface v_2 by supplying only j(). Each of the eight
 * default methods forwards its call and arguments unchanged to the v_2 that j() returns, so its
 * results and exceptions are those of that object. j() is called again for every lookup.
 */
package androidx.camera.core.impl;

import java.util.Set;

public interface w0_2 extends v_2 {
    @Override
    default <ValueT> ValueT a(v_2.a_2<ValueT> option) {
        return j().a(option);
    }

    @Override
    default boolean b(v_2.a_2<?> option) {
        return j().b(option);
    }

    @Override
    default <ValueT> ValueT c(v_2.a_2<ValueT> option, v_2.b_2 priority) {
        return j().c(option, priority);
    }

    @Override
    default Set<v_2.a_2<?>> d() {
        return j().d();
    }

    @Override
    default Set<v_2.b_2> e(v_2.a_2<?> option) {
        return j().e(option);
    }

    @Override
    default <ValueT> ValueT f(v_2.a_2<ValueT> option, ValueT valueIfMissing) {
        return j().f(option, valueIfMissing);
    }

    @Override
    default v_2.b_2 g(v_2.a_2<?> option) {
        return j().g(option);
    }

    @Override
    default void h(d0.e_2 target) {
        j().h(target);
    }

    v_2 j();
}
