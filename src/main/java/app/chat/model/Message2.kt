/*
 * Declares the read-only shape of a chat message: id, text and optional creation time.
 */
package app.chat.model

import java.util.Date

interface Message2 {
    val id: String
    val messageText: String
    val createdAt: Date?
}
