package logging

/** Logs caught and uncaught throwables through the current LogDelegate. */
object ErrorLogger {
    @Volatile
    @JvmStatic
    var logger: LogDelegate = LogDelegate(0)

    val defaultLevel: LogDelegate
        get() = logger

    val DEFAULT: LogDelegate
        get() = logger

    @JvmStatic
    @JvmOverloads
    fun log(throwable: Throwable, delegate: LogDelegate = logger) {
        delegate.log(throwable)
    }
}
