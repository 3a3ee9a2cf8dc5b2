/*
 * Retrofit suspend endpoints for a multipart upload. A POST creates an upload for an
 * UploadFileType, a PUT sends each numbered part under a file id, and a POST marks that id
 * complete. Each call returns the raw Response, so callers must check the HTTP status.
 */
package to.telnetor.android.data.network.api

import androidx.annotation.Keep
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import to.telnetor.android.data.network.models.FileCreateUploadResponse
import to.telnetor.android.data.network.models.UploadFileType

@Keep
interface UploadFileApi {

    @POST("{file_type}")
    suspend fun createFileUpload(
        @Path("file_type") fileType: UploadFileType
    ): Response<FileCreateUploadResponse>

    /**
     * The part number goes in the X-PartNumber header, not the path, and the body is sent as
     * given.
     */
    @PUT("upload/{file_id}")
    suspend fun uploadFilePart(
        @Path("file_id") fileId: String,
        @Header("X-PartNumber") partNumber: Int,
        @Body content: RequestBody
    ): Response<Unit>

    @POST("upload/{file_id}/complete")
    suspend fun completeFileUpload(
        @Path("file_id") fileId: String
    ): Response<Unit>
}
