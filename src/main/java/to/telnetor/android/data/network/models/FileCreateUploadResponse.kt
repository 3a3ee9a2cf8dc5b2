/*
 * Holds the fileId string, which has no default and so must be given to build the object.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class FileCreateUploadResponse(
    val fileId: String
)
