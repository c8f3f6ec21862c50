/*
 * A process-wide bus: post() reaches only those subscribed to listen() at that moment, since a
 * PublishSubject replays nothing.
 */
package events

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.File

sealed class FileEvent {
    data class Created(val file: File) : FileEvent()
}

/**
 * Tells the screens that list files about a file written elsewhere (a recorded video).
 */
object FileNotifier {
    /**
     * Serialized, so post() may be called from any thread.
     */
    private val subject = PublishSubject.create<FileEvent>().toSerialized()

    fun post(event: FileEvent) {
        subject.onNext(event)
    }

    fun listen(): Observable<FileEvent> = subject
}
