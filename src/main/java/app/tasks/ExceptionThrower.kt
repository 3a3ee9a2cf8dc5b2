package app.tasks

/**
 * Rethrows an error on the thread that runs it (AtomicFile posts it to the main looper when a
 * settings file can't be parsed); the message carries the text that was read.
 */
class ExceptionThrower(private val error: Exception, private val text: () -> String?) : Runnable {

    override fun run() {
        throw RuntimeException("Failed to parse: ${text()}", error)
    }
}
