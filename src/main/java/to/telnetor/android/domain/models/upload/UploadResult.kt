package to.telnetor.android.domain.models.upload

import androidx.annotation.Keep
import to.telnetor.android.data.network.models.MediaType

/**
 * Sealed, so every subclass lives in this package and module.
 */
@Keep
sealed class UploadResult(val id: String, val mediaType: MediaType)
