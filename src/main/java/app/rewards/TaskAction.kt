/*
 * Two task actions, each mapped to a snake_case string in type.
 */
package app.rewards

enum class TaskAction(val type: String) {
    RECORD_GAME("record_game"),
    PLAYTEST("playtest")
}
