package app.media3

/**
 * Defines a method to return a boolean value.
 */
interface BooleanCondition {
    /**
     * Called to determine result of the condition.
     *
     * @return true or false
     */
    fun test(): Boolean
}
