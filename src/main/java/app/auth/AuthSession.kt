package app.auth

import android.webkit.CookieManager
import androidx.core.content.edit
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.auth2.AuthSuccess
import app.callbacks.PrePublishActiveStateCallback
import app.login.result.LoginSuccess
import app.network.call.ResponseCheckRefAlt
import app.network.call.safeApiCall
import app.network.call.safeApiCallUnit
import app.secure.SecurePrefs
import app.ui.helpers.AppHelpers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import network.api.AuthApi
import to.telnetor.android.data.network.types.OsParam
import to.telnetor.android.domain.interactors.auth.OAuth
import to.telnetor.android.core.configs.AppConfigV1
import to.telnetor.android.data.network.models.TokenResponse
import to.telnetor.android.domain.work.auth.AccessTokenRefreshWorker
import to.telnetor.android.ui.login.models.AuthType

/**
 * Управляет сеансом авторизации: сохраняет токены, переаутентифицирует и отслеживает состояние авторизации
 * @param authApi Интерфейс API авторизации. Используется для получения, обновления и отзыва токенов.
 * @param authPreferences Хранилище токенов и состояния авторизации.
 * @param appConfig Конфиг
 * @param prePublishActiveStateCallback Колбэк, вызываемый перед сменой состояния
 */
class AuthSession(
    private val authApi: AuthApi,
    private val authPreferences: SecurePrefs,
    private val appConfig: AppConfigV1,
    private val prePublishActiveStateCallback: PrePublishActiveStateCallback,
) {

    companion object {
        private const val ACCESS_TOKEN = "access_token"
        private const val REFRESH_TOKEN = "refresh_token"
        private const val EXPIRES_IN = "expires_in"
        private const val TOKEN_LAST_UPDATE = "token_last_update"
    }

    val loginState: MutableStateFlow<Boolean> by lazy {
        // The initial value is taken from storage on first access.
        MutableStateFlow(hasRefreshToken())
    }

    /**
     * Состояние авторизации только для чтения
     */
    val secondaryState: StateFlow<Boolean> by lazy {
        loginState.asStateFlow()
    }

    @Volatile
    private var lastAccessToken: String = ""

    /**
     * The mobile captcha code the server pushes (FCM alert_type "mobile_captcha", set by
     * FcmService); the phone-code request sends it as mobile_captcha_code.
     */
    @Volatile
    var salamanders: String? = null

    /** Whether a user is signed in (a refresh token is stored). */
    fun isLoggedIn(): Boolean = loginState.value

    /**
     * Очищает куки и хранилище токенов
     */
    fun deleteSession() {
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
        // This clears every key in this store, not only the token keys.
        authPreferences.prefs.edit { clear() }

        // The refresh token is now gone, so a logged-in state flips to false and the callback
        // fires.
        syncLoginState()
    }

    /**
     * Получает access-токен
     */
    fun getAccessToken(): String? {
        return authPreferences.prefs.getString(ACCESS_TOKEN, null)
    }

    /**
     * Проверяет наличие Refresh-токена
     */
    fun hasRefreshToken(): Boolean {
        // Only checks presence, not expiry or validity.
        return authPreferences.prefs.getString(REFRESH_TOKEN, null) != null
    }


    /**
     * Для корректного обновления состояния
     * @see [loginState]
     */
    @Synchronized
    fun syncLoginState() {
        // @Synchronized keeps the read, compare and publish as one step, so two concurrent calls
        // cannot both fire the callback for the same transition.
        val wasAuth = loginState.value
        val newAuth = hasRefreshToken()
        if (wasAuth != newAuth) {
            // The callback runs before loginState changes, and only on an actual transition.
            // Observers of loginState therefore see the new value only after the callback has
            // returned.
            prePublishActiveStateCallback.invoke(newAuth)
        }
        loginState.value = newAuth
    }

    /**
     *
     * Отправляет телефон для получения OTP
     */
    suspend fun sendPhoneCode(phone: String, mobileCaptchaCode: String, captchaVersion: String) = safeApiCall(ResponseCheckRefAlt) {
        authApi.sendPhoneCode(phone, appConfig.deviceId, OsParam.android, mobileCaptchaCode, captchaVersion)
    }

    /**
     * Sends this device's push token; the server answers with the mobile captcha code as an FCM
     * push ("mobile_captcha", kept in [salamanders]).
     */
    suspend fun sendMobileCaptcha(deviceToken: String) = safeApiCallUnit(ResponseCheckRefAlt) {
        authApi.sendMobileCaptcha(deviceToken, appConfig.deviceId, OsParam.android)
    }

    /**
     * Signs in with the SMS code; [code] is the phone code the code request answered with.
     */
    suspend fun loginByPhone(phone: String, smsCode: String, code: String) = safeApiCall(ResponseCheckRefAlt) {
        authApi.confirmPhoneCode(phone, smsCode, code, appConfig.deviceId, OsParam.android)
    }.onSuccess { tokenResponse ->
        saveTokens(tokenResponse)
    }.map {}

    /**
     *
     * Отправляет почту для получения OTP
     */
    suspend fun sendEmailCode(email: String) = safeApiCall(ResponseCheckRefAlt) {
        authApi.sendEmailCode(email)
    }

    /**
     * Логинится по коду-подтверждению
     */
    suspend fun loginWithCredentials(email: String, code: String, servicePayload: String) = safeApiCall(ResponseCheckRefAlt) {
        // With mapCatching, an exception thrown while saving tokens becomes a failed result. The
        // onSuccess-based logins below let it propagate instead.
        authApi.loginByEmail(email, code, servicePayload)
    }.mapCatching { tokenResponse ->
        saveTokens(tokenResponse)
        // Unlike the other logins, this one returns the token response to the caller.
        tokenResponse
    }

    /**
     * Обновляет access-токен по refresh-токену и планирует периодическое обновление
     */
    suspend fun refreshAccessToken() = safeApiCall(ResponseCheckRefAlt) {
        // When no refresh token is stored, the request is still sent, with an empty string in its
        // place.
        authApi.refreshToken(
            deviceId = appConfig.deviceId,
            deviceOs = OsParam.android,
            refreshToken = authPreferences.prefs.getString(REFRESH_TOKEN, null) ?: "",
            grantType = "refresh_token",
        )
    }.onSuccess { tokenResponse ->
        saveTokens(tokenResponse)
        // Повторное обновление раз в 7 дней при наличии сети
        val request = PeriodicWorkRequestBuilder<AccessTokenRefreshWorker>(7, TimeUnit.DAYS)
            .addTag("access_token_refresh_work_tag")
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .setInitialDelay(7, TimeUnit.DAYS)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.DAYS)
            .build()
        // REPLACE under a fixed unique name keeps a single periodic job. Each successful refresh
        // restarts the 7-day schedule, and the initial delay stops the worker from running right
        // after this refresh.
        WorkManager.getInstance(AppHelpers.app())
            .enqueueUniquePeriodicWork("access_token_refresh_work_tag", ExistingPeriodicWorkPolicy.REPLACE, request)
        // Both events are recorded only on the success path, after the work has been enqueued.
        AppHelpers.diagnosticsReporter().logEvent("AccessTokenRefresh/Enqueue")
        AppHelpers.diagnosticsReporter().logEvent("AccessTokenRefresh/Success")
    }.map {}

    /**
     * Заставляет токен протухнуть во избежание его повторного использования
     * */
    suspend fun revokeToken(token: String) = safeApiCall(ResponseCheckRefAlt) {
        authApi.deleteToken(appConfig.deviceId, OsParam.android, token)
    }.map {}

    /**
     * Логинится по результату OAuth-авторизации
     *
     * The result of a sign-in SDK (Facebook, the only provider answering through the activity
     * result): its access token, lifetime and user id ([LoginSuccess.payload]) are exchanged for
     * the app's tokens.
     */
    suspend fun loginWithOAuth(loginSuccess: LoginSuccess) = safeApiCall(ResponseCheckRefAlt) {
        authApi.getFacebookTokenStandalone(
            accessToken = loginSuccess.token,
            expireTime = loginSuccess.expiresIn,
            userId = loginSuccess.payload.orEmpty(),
            deviceOs = OsParam.android.name,
            deviceId = appConfig.deviceId,
        )
    }.onSuccess { tokenResponse ->
        saveTokens(tokenResponse)
    }.map {}

    /**
     * Логинится с помощью указанного типа авторизации
     */
    suspend fun loginWithAuthType(type: AuthType, state: String, code: String, fp: String) = safeApiCall(ResponseCheckRefAlt) {
        // The code of the provider's redirect is exchanged at that provider's token endpoint,
        // with the redirect uri the authorization used.
        when (type) {
            AuthType.MAIL -> authApi.getMailRuToken(OAuth.Mail.redirectUri, code, null, null, state)
            AuthType.OK -> authApi.getOkToken(OAuth.OK.redirectUri, code, null, null, state)
            AuthType.TWITCH -> authApi.getTwitchToken(OAuth.Twitch.redirectUri, code, null, null, state)
            AuthType.GOOGLE -> authApi.getGoogleToken(OAuth.Google.redirectUri, code, null, null, state)
            AuthType.YOUTUBE -> authApi.getGoogleToken(OAuth.Youtube.redirectUri, code, null, null, state)
            AuthType.FB -> authApi.getFacebookToken(null, code, null, null, state)
            else -> throw IllegalArgumentException("No token endpoint for $type")
        }
    }.onSuccess { tokenResponse ->
        saveTokens(tokenResponse)
    }.map {}

    /**
     * Логинится с помощью vkid
     */
    suspend fun loginWithSignedRequest(request: AuthSuccess) = safeApiCall(ResponseCheckRefAlt) {
        authApi.getVkIdToken(
            code = request.code,
            codeVerifier = request.codeVerifier,
            state = request.state,
            clientId = request.clientId,
            redirectUri = request.redirectUri,
            deviceId = request.deviceId,
        )
    }.onSuccess { tokenResponse ->
        saveTokens(tokenResponse)
    }.map {}

    /**
     * Сохраняет данные о выданных токенах
     */
    fun saveTokens(response: TokenResponse) {
        authPreferences.prefs.edit {
            putString(ACCESS_TOKEN, response.accessToken)
            putString(REFRESH_TOKEN, response.refreshToken)
            putLong(EXPIRES_IN, response.expiresIn)
            putLong(TOKEN_LAST_UPDATE, System.currentTimeMillis())
        }

        // edit uses apply, which updates the in-memory values at once, so this sync already sees
        // the new refresh token.
        syncLoginState()
    }
}
