/*
 * Declares the Retrofit HTTP calls for signing in and managing session tokens: token refresh,
 * OAuth code exchanges for several providers, phone and e-mail code sign-in, device token
 * registration and token deletion. Form-encoded methods send their @Field values in the request
 * body, while GET and DELETE calls put their parameters in the query string. Suspend methods that
 * return Response hand back non-2xx replies as a Response instead of throwing, so callers must
 * check isSuccessful; network failures still throw.
 */
package network.api

import to.telnetor.android.data.network.types.OsParam
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import to.telnetor.android.data.network.models.ContainerResponse
import to.telnetor.android.data.network.models.PhoneCodeResponse
import to.telnetor.android.data.network.models.TokenResponse

interface AuthApi {

    /**
     * Retrofit turns OsParam into text through its string conversion, which by default calls
     * toString, so that string form is what the server receives.
     */
    @FormUrlEncoded
    @POST("oauth/token/")
    suspend fun refreshToken(
        @Field("device_id") deviceId: String,
        @Field("device_os") deviceOs: OsParam,
        @Field("refresh_token") refreshToken: String,
        @Field("grant_type") grantType: String,
    ): Response<TokenResponse>

    /**
     * Retrofit leaves out any query parameter whose value is null, so a provider redirect can pass
     * either code or error and error_description; state is always sent.
     */
    @GET("oauth/fb/token")
    suspend fun getFacebookToken(
        @Query("redirect_uri") redirectUri: String?,
        @Query("code") code: String?,
        @Query("error") error: String?,
        @Query("error_description") errorDescription: String?,
        @Query("state") state: String,
    ): Response<TokenResponse>

    /**
     * Here device_os is a plain String, unlike the OsParam enum used by the other calls.
     */
    @FormUrlEncoded
    @POST("oauth/fb/token/standalone")
    suspend fun getFacebookTokenStandalone(
        @Field("access_token") accessToken: String,
        @Field("expire_time") expireTime: Long,
        @Field("user_id") userId: String,
        @Field("device_os") deviceOs: String,
        @Field("device_id") deviceId: String,
    ): Response<TokenResponse>

    /**
     * Every parameter is non-null, so all are sent. code_verifier follows the PKCE pattern, and
     * unlike the other GET token exchanges this one also sends device_id.
     */
    @GET("oauth/vk_id/token")
    suspend fun getVkIdToken(
        @Query("code") code: String,
        @Query("code_verifier") codeVerifier: String,
        @Query("state") state: String,
        @Query("client_id") clientId: String,
        @Query("redirect_uri") redirectUri: String,
        @Query("device_id") deviceId: String,
    ): Response<TokenResponse>

    @GET("oauth/mr/token")
    suspend fun getMailRuToken(
        @Query("redirect_uri") redirectUri: String?,
        @Query("code") code: String?,
        @Query("error") error: String?,
        @Query("error_description") errorDescription: String?,
        @Query("state") state: String,
    ): Response<TokenResponse>

    @GET("oauth/google/token")
    suspend fun getGoogleToken(
        @Query("redirect_uri") redirectUri: String?,
        @Query("code") code: String?,
        @Query("error") error: String?,
        @Query("error_description") errorDescription: String?,
        @Query("state") state: String,
    ): Response<TokenResponse>

    @GET("oauth/ok/token")
    suspend fun getOkToken(
        @Query("redirect_uri") redirectUri: String?,
        @Query("code") code: String?,
        @Query("error") error: String?,
        @Query("error_description") errorDescription: String?,
        @Query("state") state: String,
    ): Response<TokenResponse>

    @GET("oauth/twitch/token")
    suspend fun getTwitchToken(
        @Query("redirect_uri") redirectUri: String?,
        @Query("code") code: String?,
        @Query("error") error: String?,
        @Query("error_description") errorDescription: String?,
        @Query("state") state: String,
    ): Response<TokenResponse>

    /**
     * Unlike the other calls here, the reply body is wrapped in ContainerResponse; the captcha
     * code and version are required fields.
     */
    @FormUrlEncoded
    @POST("auth/phone/verification_code/send")
    suspend fun sendPhoneCode(
        @Field("phone") phone: String,
        @Field("device_id") deviceId: String,
        @Field("device_os") deviceOs: OsParam,
        @Field("mobile_captcha_code") mobileCaptchaCode: String,
        @Field("captcha_version") captchaVersion: String,
    ): Response<ContainerResponse<PhoneCodeResponse>>

    /**
     * Response<Unit> carries no body to read, so success is judged by the status code alone.
     */
    @FormUrlEncoded
    @POST("auth/phone/mobile_captcha/send")
    suspend fun sendMobileCaptcha(
        @Field("device_token") token: String,
        @Field("device_id") deviceId: String,
        @Field("device_os") deviceOs: OsParam,
    ): Response<Unit>

    /**
     * Sent with PUT; sms_code and code are both required, so callers must supply a value for each.
     */
    @FormUrlEncoded
    @PUT("auth/phone/verification_code/confirm")
    suspend fun confirmPhoneCode(
        @Field("phone") phone: String,
        @Field("sms_code") smsCode: String,
        @Field("code") code: String,
        @Field("device_id") deviceId: String,
        @Field("device_os") deviceOs: OsParam,
    ): Response<TokenResponse>

    /** Sends a one-time sign-in code to the e-mail address (the e-mail form of sendPhoneCode). */
    @FormUrlEncoded
    @POST("auth/email/verification_code/send")
    suspend fun sendEmailCode(
        @Field("email") email: String,
    ): Response<Unit>

    /** Signs in with the e-mailed code; a successful response carries the session tokens. */
    @FormUrlEncoded
    @PUT("auth/email/verification_code/confirm")
    suspend fun loginByEmail(
        @Field("email") email: String,
        @Field("code") code: String,
        @Field("service_payload") servicePayload: String,
    ): Response<TokenResponse>

    /**
     * Not a suspend function: the returned Call sends nothing until execute or enqueue is called,
     * and a Call can run only once (clone it to retry).
     */
    @FormUrlEncoded
    @POST("oauth/device_token/")
    fun registerDeviceToken(
        @Field("device_token") deviceToken: String,
        @Field("access_token") accessToken: String,
    ): Call<Unit>

    /**
     * DELETE with the access token in the query string rather than in a form body.
     */
    @DELETE("oauth/token")
    suspend fun deleteToken(
        @Query("device_id") deviceId: String,
        @Query("device_os") deviceOs: OsParam,
        @Query("access_token") accessToken: String,
    ): Response<Unit>
}
