/*
 * Marks a function object that reports its parameter count through arity.
 */
package kotlin.jvm.internal

public interface i_2<out R> : FunctionBase<R> {
	override val arity: Int
}
