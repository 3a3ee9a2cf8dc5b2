package com.google.crypto.tink.shaded.protobuf

import net.jalvovia.HttpException
import ru.pelraro.toolkit.http.ServerException
import java.io.IOException

/**
 * App error helpers that the code calls under this holder name (not a library class): only the
 * members whose meaning the callers settle are here.
 */
object u0_2 {

    /** True for a failure of the connection itself (DNS, connect, timeout, TLS, broken stream). */
    @JvmStatic
    fun isNetworkError(t: Throwable?): Boolean = t is IOException

    /** True for an HTTP error answer with the given status code. */
    @JvmStatic
    fun isHttpStatus(t: Throwable?, code: Int): Boolean = when (t) {
        is HttpException -> t.statusCode == code
        is ServerException -> t.code == code
        is retrofit2.HttpException -> t.code() == code
        else -> false
    }
}
