package kotlin.jvm.internal

import java.lang.reflect.Type

public interface n_2 : u00.o_2 {

    /**
     * Implementations may return null.
     */
    public fun l(): Type?

}
