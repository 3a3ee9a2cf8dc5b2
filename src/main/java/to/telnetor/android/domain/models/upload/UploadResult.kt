package to.telnetor.android.domain.models.upload

import androidx.annotation.Keep
import to.telnetor.android.data.network.models.MediaType

/**
 * Its subclasses (file, image, video results) live in package status.
 */
@Keep
abstract class UploadResult(val id: String, val mediaType: MediaType)
