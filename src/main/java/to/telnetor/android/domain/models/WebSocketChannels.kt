/*
 * Holds two optional channel strings, user and chats, both null by default.
 */
package to.telnetor.android.domain.models

import androidx.annotation.Keep

@Keep
data class WebSocketChannels(
    val user: String? = null,
    val chats: String? = null
)
