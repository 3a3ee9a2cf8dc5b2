/*
 * Declares Retrofit calls for three things: a conditional HEAD request against a caller-given URL,
 * fetching the Android online config, and posting statistics to a category. checkUpdate and
 * fetchOnlineConfig send the same requests as downloadIfModified and getOnlineConfig.
 */
package network.api

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url
import to.telnetor.android.data.network.models.MobStatResponse
import to.telnetor.android.data.network.models.OnlineConfigResponse

interface MobileStatApi {
    @HEAD
    suspend fun downloadIfModified(
        @Url url: String,
        @Header("If-Modified-Since") lastModified: String,
    ): Response<Unit>

    @GET("v1/mob/system/blog/android/config")
    suspend fun getOnlineConfig(): Response<OnlineConfigResponse>

    /**
     * category is URL-encoded into the path, and the payload travels as a single data form field.
     */
    @FormUrlEncoded
    @POST("v1//mob/stat/{category}/")
    suspend fun sendMobStat(
        @Path("category") category: String,
        @Field("data") data: String,
    ): Response<MobStatResponse>

    // The names below are the ones callers use for the two endpoints above.

    @HEAD
    suspend fun checkUpdate(
        @Url url: String,
        @Header("If-Modified-Since") lastModified: String,
    ): Response<Unit>

    @GET("v1/mob/system/blog/android/config")
    suspend fun fetchOnlineConfig(): Response<OnlineConfigResponse>
}
