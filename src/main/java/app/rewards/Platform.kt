/*
 * A single platform value, WEB, whose value field holds "web".
 */
package app.rewards

enum class Platform(val value: String) {
    WEB("web")
}
