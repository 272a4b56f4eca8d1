package app.chat.ui

import events.Subject

/**
 * One app-wide instance, so every subscriber shares the same integer stream.
 */
object ChatEvents {

    val integerSubject = Subject<Int>()
}
