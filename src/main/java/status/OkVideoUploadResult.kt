/*
 * Upload result whose media type is always ok_video. It also exposes the response's OK video block
 * as videoBlock.
 */
package status

import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.data.network.models.PostUnitResponse
import to.telnetor.android.domain.models.upload.UploadResult

class OkVideoUploadResult(
    id: String,
    response: PostUnitResponse.OKVideoBlock
) : UploadResult(id, MediaType.ok_video) {
    val videoBlock: PostUnitResponse.OKVideoBlock = response
}
