/*
 * Callback contract giving a comment's text once posted or edited.
 */
package app.feed

interface CommentListener {
    fun onCommentPosted(comment: String)

    fun onCommentEdited(comment: String)
}
