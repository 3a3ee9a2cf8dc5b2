/*
 * Builds the app's OkHttp clients and turns them into Retrofit services. createHttpClient sets
 * 30-second timeouts and adds header interceptors for the config and the user agent, plus a
 * diagnostics interceptor that does nothing on its own. With a session it also adds a token
 * authenticator and a bearer header. When traceApiOnError is set, it adds a second diagnostics
 * interceptor that logs failed requests. createWithClient wraps a client in a Retrofit service
 * that uses the shared Gson converter, and create joins both steps on the environment's client API
 * URL.
 */
package app.network

import android.os.Build
import app.api.ApiAccessor
import app.auth.AuthSession
import app.network.auth.TokenAuthenticator
import app.network.interceptors.DiagnosticsInterceptor
import app.network.interceptors.HeadersInterceptor
import app.server.ApiEnvironment
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import to.telnetor.android.App
import to.telnetor.android.core.configs.AppConfigV1

/**
 * Builds the OkHttp clients and Retrofit services of the app (the same steps as
 * app/coroutines/ApiClientFactory.kt, on the library's own builders).
 */
class ApiFactory(
    private val apiAccessor: ApiAccessor,
    application: App,
    private val gson: Gson,
    apiConfig: ApiEnvironment,
) {
    /**
     * Read once at construction. Every service that create builds uses this base URL, so it must
     * end in '/'.
     */
    private val clientApi = apiConfig.clientApi

    fun createHttpClient(config: AppConfigV1, authSession: AuthSession?): OkHttpClient {
        val timeoutSeconds = 30L
        val builder = OkHttpClient.Builder()
            .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .addInterceptor(HeadersInterceptor(config))
            .addInterceptor(HeadersInterceptor(userAgent))
            .addInterceptor(DiagnosticsInterceptor(0))
        // Without a session, a 401 response comes back unchanged and no Authorization header is
        // sent.
        if (authSession != null) {
            builder.authenticator(TokenAuthenticator(authSession, apiAccessor))
            builder.addInterceptor(HeadersInterceptor(authSession))
        }
        // It is added after the other interceptors, so it sees each response first and logs only
        // non-successful ones.
        if (config.debug.traceApiOnError) {
            builder.addInterceptor(DiagnosticsInterceptor(1))
        }
        return builder.build()
    }

    /**
     * The base URL must end in '/' (Retrofit checks it).
     */
    fun <T> createWithClient(url: String, service: Class<T>, httpClient: OkHttpClient): T =
        Retrofit.Builder()
            .baseUrl(url)
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(service)

    /**
     * Each call builds a new OkHttpClient, so services from separate calls share no connection
     * pool.
     */
    fun <T> create(config: AppConfigV1, service: Class<T>, authSession: AuthSession?): T =
        createWithClient(clientApi, service, createHttpClient(config, authSession))

    companion object {
        // Computed once: the http.agent system property if it is set, otherwise a fixed name and
        // version followed by the build fingerprint.
        val userAgent: String =
            System.getProperty("http.agent") ?: ("org.example.mobile 3.5.9 " + Build.FINGERPRINT)
    }
}
