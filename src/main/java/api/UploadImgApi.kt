package api

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import to.telnetor.android.data.network.models.AddImageResponse
import to.telnetor.android.data.network.models.AvatarUploadResponse

/**
 * The image upload host (TelnetorApiConfig.uploadImgApi): the raw image bytes go as the body
 * (image/jpg), the answer names the stored image.
 */
interface UploadImgApi {

    /** The current user's new avatar; the answer holds its url. */
    @POST("avatar")
    suspend fun uploadAvatar(@Body image: RequestBody): Response<AvatarUploadResponse>

    /** An image for a post, comment or message. */
    @POST("image")
    suspend fun addImage(@Body image: RequestBody): Response<AddImageResponse>
}
