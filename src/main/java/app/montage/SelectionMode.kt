/*
 * Two selection modes, automatic or manual.
 */
package app.montage

enum class SelectionMode {
    AUTO,
    MANUAL
}
