package to.telnetor.android.data.network.api

import androidx.annotation.Keep
import annotations3.Body
import annotations3.Header
import annotations3.Hint
import annotations3.Path
import results.ApiResult
import requests.ContentTypes
import to.telnetor.android.data.network.models.FileCreateUploadResponse
import to.telnetor.android.data.network.models.UploadFileType

@Keep
interface UploadFileApi {

    @Hint("{file_type}")
    suspend fun createFileUpload(
        @Path("file_type") fileType: UploadFileType
    ): ApiResult<FileCreateUploadResponse>

    /**
     * Each part goes to the same file_id path, and its number is sent in the X-PartNumber header.
     */
    @Hint("upload/{file_id}")
    suspend fun uploadFilePart(
        @Path("file_id") fileId: String,
        @Header("X-PartNumber") partNumber: Int,
        @Body content: ContentTypes
    ): ApiResult<Unit>

    /**
     * Uses the same file_id as the parts, with /complete appended.
     */
    @Hint("upload/{file_id}/complete")
    suspend fun completeFileUpload(
        @Path("file_id") fileId: String
    ): ApiResult<Unit>
}
