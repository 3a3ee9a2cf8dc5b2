/*
 * Holds one full message as an immutable value. It has the preview's fields plus per-currency
 * prices, who deleted it and a payWall flag, and any absent field falls back to the default below.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep
import java.math.BigDecimal

/**
 * currencyPrices defaults to an empty map and deletedBy to null, so readers must handle both empty
 * and null even when price is set.
 */
@Keep
data class MessageResponse(
    val id: String = "",
    val price: BigDecimal = BigDecimal.ZERO,
    val currencyPrices: Map<String, BigDecimal> = emptyMap(),
    val createdAt: Long = 0L,
    val donation: DonationResponse? = null,
    val previewType: String = "",
    val isRead: Boolean = false,
    val attachments: AttachmentsResponse = AttachmentsResponse(),
    val dialogId: String = "",
    val authorId: String = "",
    val isDeleted: Boolean = false,
    val deletedBy: String? = null,
    val isPaid: Boolean = false,
    val payWall: Boolean = false,
    val teaser: List<PostUnitResponse> = emptyList(),
    val data: List<PostUnitResponse> = emptyList()
)
