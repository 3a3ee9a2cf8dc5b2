/*
 * Carries a single mutable url; @Keep keeps the class intact under code shrinking.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class AvatarUploadResponse(
    var url: String
)
