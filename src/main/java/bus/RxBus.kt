/*
 * The serialized PublishSubject lets any thread publish. listen filters by type, and a listener
 * sees only events published after it subscribes.
 */
package bus

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * App-wide event bus: publish() hands an event to every current listener of its type.
 */
object RxBus {
    private val subject = PublishSubject.create<Any>().toSerialized()

    fun publish(event: Any) {
        subject.onNext(event)
    }

    fun <T : Any> listen(eventType: Class<T>): Observable<T> = subject.ofType(eventType)
}
