package ru.pelraro.toolkit.http

import java.io.InputStream
import java.io.InterruptedIOException

/** One HTTP exchange. */
abstract class HttpConnection {
    enum class Method { GET, POST, PUT, DELETE, HEAD }

    /** Log tag of the owner. */
    var tag: String = ""

    abstract fun setMethod(method: Method)

    abstract fun setRange(range: String)

    abstract fun responseCode(): Int

    /** Body length in bytes, or -1 when the server did not say. */
    abstract fun contentLength(): Long

    abstract fun inputStream(): InputStream

    abstract fun disconnect()

    /** Stops before a blocking step once the calling thread was interrupted. */
    fun checkOperation(operation: String) {
        if (Thread.currentThread().isInterrupted) throw InterruptedIOException(operation)
    }
}
