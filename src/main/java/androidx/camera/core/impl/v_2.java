package androidx.camera.core.impl;

import java.util.Set;

/**
 * Options are keyed by a_2, and e returns a set, so one option can carry more than one b_2
 * priority.
 */
public interface v_2 {

    /**
     * An option that contains its value type and id.
     */
    abstract class a_2<T> {

        /**
         * Builds an option with a null second argument and the given id.
         */
        public static androidx.camera.core.impl.b_2 a(Class valueClass,
            String id) {
            return new androidx.camera.core.impl.b_2<>(valueClass,
                    null,
                    id);
        }

        public abstract String b();

        public abstract Object c();

        /**
         * Gets the value class of the option.
         *
         * @return the value class of the option.
         */
        public abstract Class<T> d();
    }

    /**
     * Priority of an option value.
     */
    enum b_2 {
        ALWAYS_OVERRIDE,

        REQUIRED,

        OPTIONAL
    }




    Set<a_2<?>> d();

    boolean b(a_2<?> option);

    <ValueT> ValueT a(a_2<ValueT> option);

    <ValueT> ValueT c(a_2<ValueT> option,
        b_2 priority);

    Set<b_2> e(a_2<?> option);

    <ValueT> ValueT f(a_2<ValueT> option, ValueT valueIfMissing);

    b_2 g(a_2<?> option);

    void h(d0.e_2 target);
}
