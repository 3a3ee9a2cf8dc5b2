package app.network.interceptors

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Request tracing. kind 0 is always on; kind 1 is added only when debug.traceApiOnError is set and
 * logs every request that ends with an HTTP error.
 */
class DiagnosticsInterceptor(private val kind: Int) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (kind == 1 && !response.isSuccessful) {
            Log.println(Log.WARN, "Api", "${request.method} ${request.url} -> ${response.code}")
        }
        return response
    }
}
