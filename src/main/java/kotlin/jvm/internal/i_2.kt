package kotlin.jvm.internal

public interface i_2<out R> : Function<R> {
	/**
	 * Number of parameters; o_2 fixes it at construction.
	 */
	public val arity: Int
}
