/*
 * A singleton that holds an RxJava PublishSubject of Int. Subscribers receive only values emitted
 * after they subscribe.
 */
package app.chat.ui

import io.reactivex.rxjava3.subjects.PublishSubject as Subject

object ChatEvents {

    val integerSubject = Subject.create<Int>()
}
