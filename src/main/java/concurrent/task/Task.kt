package concurrent.task

import okhttp3.internal.concurrent.TaskQueue

abstract class Task(
    private val name: String,
    private val daemon: Boolean = true,
) {
    /**
     * This task's queue, or null if it is not in a queue.
     */
    private var queue: TaskQueue? = null

    /**
     * -1 if no execution is scheduled. Otherwise, the earliest execution scheduled per [System.nanoTime].
     */
    private var nextExecuteNanoTime = -1L

    val isDaemon: Boolean get() = daemon

    fun getName(): String = name

    /**
     * Returns -1 if no execution is scheduled. Otherwise, the earliest execution scheduled per [System.nanoTime].
     */
    fun getNextExecuteNanoTime(): Long = nextExecuteNanoTime

    fun getQueue(): TaskQueue? = queue

    /**
     * Assigns this task to [queue]; fails if it is already in another queue.
     */
    fun initQueue(queue: TaskQueue) {
        // Adding a task to the queue it is already in is a no-op.
        if (this.queue === queue) return // Nothing to do.
        // Throws IllegalStateException when the task already belongs to a different queue.
        check(this.queue == null) { "task is in multiple queues" }
        this.queue = queue
    }

    fun setNextExecuteNanoTime(nanoTime: Long) {
        nextExecuteNanoTime = nanoTime
    }

    /**
     * Unlike initQueue, this skips the single-queue check and can also clear the queue with null.
     */
    fun setQueue(queue: TaskQueue?) {
        this.queue = queue
    }

    abstract fun runOnce(): Long

    /**
     * Returns the name of the task.
     */
    override fun toString(): String {
        return getName()
    }
}
