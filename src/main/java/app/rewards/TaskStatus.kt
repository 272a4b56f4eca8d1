/*
 * Only one task status, COMPLETED, whose type string is "completed".
 */
package app.rewards

enum class TaskStatus(val type: String) {
    COMPLETED("completed")
}
