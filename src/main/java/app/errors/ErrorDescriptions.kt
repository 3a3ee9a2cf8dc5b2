package app.errors

/**
 * An error for log lines: its class name and message.
 */
fun describeError(error: Throwable): String = "${error.javaClass.simpleName}(${error.message})"
