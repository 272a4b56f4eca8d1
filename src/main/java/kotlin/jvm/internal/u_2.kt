/*
 * Wraps a Java class as a declaration container without Kotlin reflection. Reading members always
 * throws, and equality, hashing and text depend only on the wrapped class.
 */
package kotlin.jvm.internal

public class u_2(jClass: Class<*>, name: String) : e_2 {
    @JvmField
    public val a: Class<*> = jClass

    override fun i(): Class<*> = a
    override val members: Collection<kotlin.reflect.KCallable<*>> get() = throw KotlinReflectionNotSupportedError()
    override fun equals(other: Any?) = other is u_2 && a == other.a
    override fun hashCode() = a.hashCode()
    override fun toString() = a.toString() + " (Kotlin reflection is not available)"
}
