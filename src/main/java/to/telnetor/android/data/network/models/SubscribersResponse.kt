/*
 * A page of subscribers with nullable total and offset, and data defaulting to empty.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class SubscribersResponse(
    val total: Long? = null,
    val offset: String? = null,
    val data: List<SubscriberResponse> = emptyList()
)
