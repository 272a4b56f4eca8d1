package app.events

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.PublishSubject

/** Hot relay: each accepted value goes to the consumers subscribed at that moment; it never ends. */
class PublishRelay3<T : Any> : Consumer<T> {
    private val subject = PublishSubject.create<T>().toSerialized()

    override fun accept(value: T) = subject.onNext(value)

    fun subscribe(consumer: Consumer<in T>): Disposable = subject.subscribe(consumer)
}
