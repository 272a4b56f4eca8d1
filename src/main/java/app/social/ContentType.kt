/*
 * Kinds of social content: chat, comment, media or caption.
 */
package app.social

enum class ContentType {
    CHAT, COMMENT, MEDIA, CAPTION
}
