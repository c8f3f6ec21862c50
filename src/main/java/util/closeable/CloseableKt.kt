package util.closeable

@SinceKotlin("1.2")
public inline fun <T : AutoCloseable?, R> T.use(block: (T) -> R): R {
    var exception: Throwable? = null
    try {
        return block(this)
    } catch (e: Throwable) {
        exception = e
        throw e
    } finally {
        // The block's exception is passed on so that a failure in close() is attached to it as
        // suppressed instead of replacing it.
        this.closeFinally(exception)
    }
}

// Closes this resource; a failure while closing is added as suppressed to [cause].
@SinceKotlin("1.2")
@PublishedApi
internal fun AutoCloseable?.closeFinally(cause: Throwable?): Unit = when {
    this == null -> {}
    // With no pending exception, a failure in close() propagates to the caller.
    cause == null -> close()
    else ->
        try {
            close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
}
