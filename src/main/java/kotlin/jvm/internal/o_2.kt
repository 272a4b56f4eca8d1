/*
 * Base for serializable lambdas whose arity is fixed at construction and whose toString goes
 * through Reflection.
 */
package kotlin.jvm.internal

import java.io.Serializable

public abstract class o_2<out R>(override val arity: Int) : i_2<R>, Serializable {
	override fun toString(): String = Reflection.renderLambdaToString(this)
}
