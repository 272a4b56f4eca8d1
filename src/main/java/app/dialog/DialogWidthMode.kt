/*
 * Lists two dialog width choices: fill the parent or wrap the content.
 */
package app.dialog

enum class DialogWidthMode {
  MATCH_PARENT,
  WRAP_CONTENT
}
