package ru.pelraro.toolkit.http

import retrofit2.Response

/** A response whose HTTP code is not the expected one. */
class ServerException(val response: Response<*>) : Exception("HTTP ${response.code()} ${response.message()}") {
    val code: Int
        get() = response.code()
}
