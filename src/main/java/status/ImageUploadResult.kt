/*
 * Upload result for an image, carrying only the base id and media type.
 */
package status

import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.domain.models.upload.UploadResult

class ImageUploadResult(id: String, type: MediaType) : UploadResult(id, type)
