/*
 * Generic envelope that pairs a type string with a payload of type T.
 */
package to.telnetor.android.data.network.models.ws

import androidx.annotation.Keep

@Keep
data class WsPublishContainer<T>(
    val type: String,
    val data: T
)
