package to.telnetor.android.extensions

import android.util.Log
import com.google.android.exoplayer2.upstream.a_2
import common.AppHolder
import core.AppContainer
import java.io.IOException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLHandshakeException
import kotlin.jvm.internal.o_2
import retrofit2.Response
import ru.pelraro.toolkit.diagnostics.Diagnostics
import ru.pelraro.toolkit.http.BodyIsNullException
import ru.pelraro.toolkit.http.ServerException
import to.telnetor.android.utils.CallFrequencyLimiter
import to.telnetor.android.utils.io.network.NetworkState

fun defaultCheckResponseCode(response: Response<*>) {
    // Only exactly 200 passes. 201 or 204 also throw ServerException.
    if (response.code() != 200) {
        throw ServerException(response)
    }
}

/**
 * Выполняет запрос с повторами при сетевых ошибках
 * и проверяет Response функцией checkResponseCode
 */
suspend fun <R : Any> httpRead(
    checkResponseCode: (Response<R>) -> Unit = ::defaultCheckResponseCode,
    call: suspend () -> Response<R>,
): Result<R> {
    AppContainer.app.awaitReady()
    // Retry interval is 3 000 ms while failureCount is below 10 and 30 000 ms from the tenth
    // failure on, so a dead connection is polled ten times fast, then slowly.
    val that = CallFrequencyLimiter(
        { if (failureCount.get() < 10) 3_000L else 30_000L },
        call
    )
    var lastError: Throwable? = null
    // Only connectivity errors and an IOException without a successful session refresh loop again.
    // Every other outcome returns.
    while (true) {
        // Warns only after more than 10 failures, and only with Diagnostics enabled.
        if (that.failureCount.get() > 10 && Diagnostics.enabled)
            Log.println(
                Log.WARN,
                "AppNet",
                "httpRead: a lot of errors ${that.failureCount.get()}, isNetworkAvailable ${AppHolder.networkObserver.isNetworkAvailable}, last error $lastError"
            )
        try {
            NetworkState.awaitAvailable()
            // lastError is kept before rethrowing so the warning on the next pass can show it.
            val response = try {
                that.run()
            } catch (e: Throwable) {
                lastError = e
                throw e
            }
            val networkObserver = AppHolder.networkObserver
            val app = AppContainer.app
            Diagnostics.onResponse()
            // A response arrived although the observer reports no network, so its state is
            // rechecked.
            if (!networkObserver.isNetworkAvailable) {
                networkObserver.checkNetworkLabel(app)
            }
            checkResponseCode(response)
            // A 200 with a null body becomes an exception, never a success.
            return Result.success(response.body() ?: throw BodyIsNullException())
        } catch (e: ServerException) {
            e.printStackTrace()
            return Result.failure(e)
        } catch (e: UnknownHostException) {
            e.printStackTrace()
            AppHolder.networkObserver.checkNetworkStatus()
        } catch (e: ConnectException) {
            e.printStackTrace()
            AppHolder.networkObserver.checkNetworkStatus()
        } catch (e: SSLHandshakeException) {
            e.printStackTrace()
            AppHolder.networkObserver.checkNetworkStatus()
        } catch (e: SocketTimeoutException) {
            e.printStackTrace()
            AppHolder.networkObserver.checkNetworkStatus()
        } catch (e: InterruptedIOException) {
            return Result.failure(e)
        } catch (e: InterruptedException) {
            return Result.failure(e)
        } catch (e: IOException) {
            e.printStackTrace()
            // If refreshSession fails or the network is down, the loop retries after a status
            // check.
            if (AppHolder.networkObserver.isNetworkAvailable) {
                // сервер отвечает, значит повтор не поможет
                if (AppContainer.api.refreshSession().isSuccessful) {
                    return Result.failure(e)
                }
            }
            AppHolder.networkObserver.checkNetworkStatus()
        } catch (e: AssertionError) {
            o_2.O(e)
            return Result.failure(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            o_2.O(e)
            return Result.failure(e)
        }
    }
}

/**
 * One attempt only. Network errors are returned as failure after the status check, with no retry.
 */
suspend fun <T, R : Any> httpWrite(
    data: T,
    checkResponseCode: (Response<R>) -> Unit = ::defaultCheckResponseCode,
    call: suspend (T) -> Response<R>,
): Result<R> = try {
    AppContainer.app.awaitReady()
    val response = call(data)
    val networkObserver = AppHolder.networkObserver
    val app = AppContainer.app
    Diagnostics.onResponse()
    if (!networkObserver.isNetworkAvailable) {
        networkObserver.checkNetworkLabel(app)
    }
    checkResponseCode(response)
    Result.success(response.body() ?: throw BodyIsNullException())
} catch (e: ServerException) {
    e.printStackTrace()
    Result.failure(e)
} catch (e: UnknownHostException) {
    e.printStackTrace()
    AppHolder.networkObserver.checkNetworkStatus()
    Result.failure(e)
} catch (e: ConnectException) {
    e.printStackTrace()
    AppHolder.networkObserver.checkNetworkStatus()
    Result.failure(e)
} catch (e: SSLHandshakeException) {
    e.printStackTrace()
    AppHolder.networkObserver.checkNetworkStatus()
    Result.failure(e)
} catch (e: SocketTimeoutException) {
    e.printStackTrace()
    AppHolder.networkObserver.checkNetworkStatus()
    Result.failure(e)
} catch (e: InterruptedIOException) {
    Result.failure(e)
} catch (e: InterruptedException) {
    Result.failure(e)
} catch (e: IOException) {
    e.printStackTrace()
    // runCatching keeps errors from refreshSession inside. The original IOException is returned
    // either way.
    runCatching {
        if (AppHolder.networkObserver.isNetworkAvailable) {
            if (AppContainer.api.refreshSession().isSuccessful) {
                return@runCatching
            }
        }
        AppHolder.networkObserver.checkNetworkStatus()
    }
    Result.failure(e)
} catch (e: AssertionError) {
    o_2.O(e)
    Result.failure(e)
} catch (e: CancellationException) {
    // Here cancellation is returned as a failure, not rethrown.
    Result.failure(e)
} catch (e: Exception) {
    o_2.O(e)
    Result.failure(e)
}

/**
 * Blocking variant: no awaitReady, and the session check uses session().execute().
 */
fun <R : Any> httpWriteSync(data: a_2, call: (a_2) -> Response<R>): Result<R> {
    val checkResponseCode: (Response<R>) -> Unit = ::defaultCheckResponseCode
    return try {
        val response = call(data)
        val networkObserver = AppHolder.networkObserver
        val app = AppContainer.app
        Diagnostics.onResponse()
        if (!networkObserver.isNetworkAvailable) {
            networkObserver.checkNetworkLabel(app)
        }
        checkResponseCode(response)
        Result.success(response.body() ?: throw BodyIsNullException())
    } catch (e: ServerException) {
        e.printStackTrace()
        Result.failure(e)
    } catch (e: UnknownHostException) {
        e.printStackTrace()
        AppHolder.networkObserver.checkNetworkStatus()
        Result.failure(e)
    } catch (e: ConnectException) {
        e.printStackTrace()
        AppHolder.networkObserver.checkNetworkStatus()
        Result.failure(e)
    } catch (e: SSLHandshakeException) {
        e.printStackTrace()
        AppHolder.networkObserver.checkNetworkStatus()
        Result.failure(e)
    } catch (e: SocketTimeoutException) {
        e.printStackTrace()
        AppHolder.networkObserver.checkNetworkStatus()
        Result.failure(e)
    } catch (e: InterruptedIOException) {
        Result.failure(e)
    } catch (e: InterruptedException) {
        Result.failure(e)
    } catch (e: IOException) {
        e.printStackTrace()
        runCatching {
            if (AppHolder.networkObserver.isNetworkAvailable) {
                if (AppContainer.api.session().execute().isSuccessful) {
                    return@runCatching
                }
            }
            AppHolder.networkObserver.checkNetworkStatus()
        }
        Result.failure(e)
    } catch (e: AssertionError) {
        o_2.O(e)
        Result.failure(e)
    } catch (e: CancellationException) {
        Result.failure(e)
    } catch (e: Exception) {
        o_2.O(e)
        Result.failure(e)
    }
}

/**
 * Calls httpWrite with the default 200-only check.
 */
suspend fun <T, R : Any> (suspend (T) -> Response<R>).simpleCall(data: T): Result<R> =
    httpWrite(data, ::defaultCheckResponseCode, this)
