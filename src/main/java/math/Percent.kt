package math

/**
 * This position as a whole percentage of [total] (truncated, so 1999 of 4000 gives 49), or -1 when
 * [total] is not a positive length (a player reports an unknown duration as a negative value).
 */
fun Long.percentOf(total: Long): Int = if (total > 0) (this * 100 / total).toInt() else -1
