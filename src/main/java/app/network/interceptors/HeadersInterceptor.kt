package app.network.interceptors

import app.auth.AuthSession
import okhttp3.Interceptor
import okhttp3.Response
import to.telnetor.android.core.configs.AppConfigV1

/**
 * Adds request headers. Built three ways by the client factory: with the user agent (User-Agent),
 * with the session (Authorization: Bearer <access token>, when one is stored) and with the app
 * config. The tree names no header for the config variant, so that one sends the request as it is.
 */
class HeadersInterceptor private constructor(
    private val userAgent: String?,
    private val authSession: AuthSession?,
    private val config: AppConfigV1?,
) : Interceptor {

    constructor(userAgent: String) : this(userAgent, null, null)

    constructor(authSession: AuthSession) : this(null, authSession, null)

    constructor(config: AppConfigV1) : this(null, null, config)

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        if (userAgent != null) {
            builder.header("User-Agent", userAgent)
        }
        if (authSession != null) {
            authSession.getAccessToken()?.let { builder.header("Authorization", "Bearer $it") }
        }
        return chain.proceed(builder.build())
    }
}
