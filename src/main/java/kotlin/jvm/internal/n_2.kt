/*
 * Extends a Kotlin type with l, which returns its Java reflection Type or null.
 */
package kotlin.jvm.internal

import java.lang.reflect.Type

public interface n_2 : kotlin.reflect.KType {

    public fun l(): Type?

}
