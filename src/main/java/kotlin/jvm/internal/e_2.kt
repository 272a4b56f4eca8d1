/*
 * Gives a declaration container a way to get its backing Java class.
 */
package kotlin.jvm.internal

public interface e_2 : kotlin.reflect.KDeclarationContainer {

    public fun i(): Class<*>

}
