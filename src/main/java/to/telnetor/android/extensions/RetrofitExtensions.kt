/*
 * Wraps Retrofit calls so callers receive a Result holding the response body or the error.
 * httpRead retries transient network failures in a loop; httpWrite, httpWriteSync and simpleCall
 * make one attempt. After any response, every variant calls Diagnostics.onResponse and
 * refreshIfOffline, runs the status check, then unwraps a non-null body. DNS, connect, TLS and
 * timeout failures ask the network observer to update its state. A generic IOException while
 * online triggers an access-token refresh.
 */
package to.telnetor.android.extensions

import android.util.Log
import app.pririnex.log.CrashReporter
import app.ui.helpers.AppHelpers
import java.io.IOException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.runBlocking
import retrofit2.Response
import ru.pelraro.toolkit.diagnostics.Diagnostics
import ru.pelraro.toolkit.http.BodyIsNullException
import ru.pelraro.toolkit.http.ServerException
import to.telnetor.android.utils.CallFrequencyLimiter
import services.AppServices
import to.telnetor.android.App
import to.telnetor.android.utils.io.network.awaitNetworkAvailable

/**
 * Only exactly 200 passes, so 201 or 204 also throw ServerException. Every caller returns that as
 * a failure without retrying.
 */
fun defaultCheckResponseCode(response: Response<*>) {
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
    App.instance.awaitReady()
    // The lambda chooses a value from the limiter's own failure count. For example, 9 failures
    // give 3_000 and 10 failures give 30_000. The same limiter lives across all loop iterations,
    // so its count grows with each failed attempt.
    val that = CallFrequencyLimiter(
        { limiter -> if (limiter.failureCount.get() < 10) 3_000L else 30_000L },
        call
    )
    var lastError: Throwable? = null
    // The loop exits only by return or throw. Handlers that neither return nor throw fall through
    // to another attempt: UnknownHost, Connect, SSLHandshake, SocketTimeout, and an IOException
    // that did not lead to a successful token refresh.
    while (true) {
        // The warning appears only once the count exceeds 10, meaning from 11 failures on, and
        // only when diagnostics are enabled.
        if (that.failureCount.get() > 10 && Diagnostics.enabled)
            Log.println(
                Log.WARN,
                "AppNet",
                "httpRead: a lot of errors ${that.failureCount.get()}, isNetworkAvailable ${AppServices.networkObserver.online}, last error $lastError"
            )
        try {
            awaitNetworkAvailable()
            // This inner catch records only failures thrown by the call itself. Status-check and
            // body failures never reach lastError, so the warning reports the latest call failure.
            val response = try {
                that()
            } catch (e: Throwable) {
                lastError = e
                throw e
            }
            val networkObserver = AppServices.networkObserver
            val app = App.instance
            Diagnostics.onResponse()
            networkObserver.refreshIfOffline(app)
            checkResponseCode(response)
            // A 200 response with a null body still fails, by throwing BodyIsNullException.
            return Result.success(response.body() ?: throw BodyIsNullException())
        } catch (e: ServerException) {
            e.printStackTrace()
            return Result.failure(e)
        } catch (e: UnknownHostException) {
            e.printStackTrace()
            AppServices.networkObserver.updateNetworkState(App.instance)
        } catch (e: ConnectException) {
            e.printStackTrace()
            AppServices.networkObserver.updateNetworkState(App.instance)
        } catch (e: SSLHandshakeException) {
            e.printStackTrace()
            AppServices.networkObserver.updateNetworkState(App.instance)
        } catch (e: SocketTimeoutException) {
            e.printStackTrace()
            AppServices.networkObserver.updateNetworkState(App.instance)
        } catch (e: InterruptedIOException) {
            return Result.failure(e)
        } catch (e: InterruptedException) {
            return Result.failure(e)
        } catch (e: IOException) {
            e.printStackTrace()
            // If the token refresh succeeds, the request is not repeated and the IOException is
            // returned. If the device is offline or the refresh fails, the state is updated and
            // the loop tries again.
            if (AppServices.networkObserver.online) {
                // сервер отвечает, значит повтор не поможет
                if (AppHelpers.getAuthRepository().refreshAccessToken().isSuccess) {
                    return Result.failure(e)
                }
            }
            AppServices.networkObserver.updateNetworkState(App.instance)
        } catch (e: AssertionError) {
            CrashReporter.reportThrowable(e)
            return Result.failure(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            CrashReporter.report(e)
            return Result.failure(e)
        }
    }
}

/**
 * This is a single attempt, with no limiter and no wait for network. Each handler ends in
 * Result.failure, except cancellation, which is rethrown.
 */
suspend fun <T, R : Any> httpWrite(
    data: T,
    checkResponseCode: (Response<R>) -> Unit = ::defaultCheckResponseCode,
    call: suspend (T) -> Response<R>,
): Result<R> = try {
    App.instance.awaitReady()
    val response = call(data)
    val networkObserver = AppServices.networkObserver
    val app = App.instance
    Diagnostics.onResponse()
    networkObserver.refreshIfOffline(app)
    checkResponseCode(response)
    Result.success(response.body() ?: throw BodyIsNullException())
} catch (e: ServerException) {
    e.printStackTrace()
    Result.failure(e)
} catch (e: UnknownHostException) {
    e.printStackTrace()
    AppServices.networkObserver.updateNetworkState(App.instance)
    Result.failure(e)
} catch (e: ConnectException) {
    e.printStackTrace()
    AppServices.networkObserver.updateNetworkState(App.instance)
    Result.failure(e)
} catch (e: SSLHandshakeException) {
    e.printStackTrace()
    AppServices.networkObserver.updateNetworkState(App.instance)
    Result.failure(e)
} catch (e: SocketTimeoutException) {
    e.printStackTrace()
    AppServices.networkObserver.updateNetworkState(App.instance)
    Result.failure(e)
} catch (e: InterruptedIOException) {
    Result.failure(e)
} catch (e: InterruptedException) {
    Result.failure(e)
} catch (e: IOException) {
    e.printStackTrace()
    // runCatching discards any error from the refresh or the state update, so the caller always
    // gets the original IOException. The labelled return skips updateNetworkState once a refresh
    // succeeds.
    runCatching {
        if (AppServices.networkObserver.online) {
            if (AppHelpers.getAuthRepository().refreshAccessToken().isSuccess) {
                return@runCatching
            }
        }
        AppServices.networkObserver.updateNetworkState(App.instance)
    }
    Result.failure(e)
} catch (e: AssertionError) {
    CrashReporter.reportThrowable(e)
    Result.failure(e)
} catch (e: CancellationException) {
    // Cancellation is rethrown, not returned as a failure.
    throw e
} catch (e: Exception) {
    CrashReporter.report(e)
    Result.failure(e)
}

/**
 * Blocking variant: no awaitReady, and the session check refreshes the access token blocking.
 */
fun <R : Any> httpWriteSync(call: () -> Response<R>): Result<R> {
    // The status check is fixed to the default here, so any code other than 200 fails.
    val checkResponseCode: (Response<R>) -> Unit = ::defaultCheckResponseCode
    return try {
        val response = call()
        val networkObserver = AppServices.networkObserver
        val app = App.instance
        Diagnostics.onResponse()
        networkObserver.refreshIfOffline(app)
        checkResponseCode(response)
        Result.success(response.body() ?: throw BodyIsNullException())
    } catch (e: ServerException) {
        e.printStackTrace()
        Result.failure(e)
    } catch (e: UnknownHostException) {
        e.printStackTrace()
        AppServices.networkObserver.updateNetworkState(App.instance)
        Result.failure(e)
    } catch (e: ConnectException) {
        e.printStackTrace()
        AppServices.networkObserver.updateNetworkState(App.instance)
        Result.failure(e)
    } catch (e: SSLHandshakeException) {
        e.printStackTrace()
        AppServices.networkObserver.updateNetworkState(App.instance)
        Result.failure(e)
    } catch (e: SocketTimeoutException) {
        e.printStackTrace()
        AppServices.networkObserver.updateNetworkState(App.instance)
        Result.failure(e)
    } catch (e: InterruptedIOException) {
        Result.failure(e)
    } catch (e: InterruptedException) {
        Result.failure(e)
    } catch (e: IOException) {
        e.printStackTrace()
        runCatching {
            if (AppServices.networkObserver.online) {
                // runBlocking holds the calling thread until the refresh completes.
                if (runBlocking { AppHelpers.getAuthRepository().refreshAccessToken() }.isSuccess) {
                    return@runCatching
                }
            }
            AppServices.networkObserver.updateNetworkState(App.instance)
        }
        Result.failure(e)
    } catch (e: AssertionError) {
        CrashReporter.reportThrowable(e)
        Result.failure(e)
    } catch (e: CancellationException) {
        // Unlike the suspend variants, cancellation here is returned as a failure instead of being
        // rethrown.
        Result.failure(e)
    } catch (e: Exception) {
        CrashReporter.report(e)
        Result.failure(e)
    }
}

/**
 * This lets a suspend function reference be invoked directly with the default status check. It
 * delegates to httpWrite, so there is no retry.
 */
suspend fun <T, R : Any> (suspend (T) -> Response<R>).simpleCall(data: T): Result<R> =
    httpWrite(data, ::defaultCheckResponseCode, this)
