/*
 * Links a smile's name and server id to a resource id.
 */
package to.telnetor.android.domain.models

import androidx.annotation.Keep

@Keep
data class Smile(
    val name: String,
    val serverId: String,
    val resId: Int
)
