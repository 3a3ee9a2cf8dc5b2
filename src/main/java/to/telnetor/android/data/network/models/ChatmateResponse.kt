/*
 * Describes the other party in a chat; each field defaults to empty or false.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class ChatmateResponse(
    val id: String = "",
    val name: String = "",
    val url: String = "",
    val hasAvatar: Boolean = false,
    val isBlogger: Boolean = false,
    val avatarUrl: String = ""
)
