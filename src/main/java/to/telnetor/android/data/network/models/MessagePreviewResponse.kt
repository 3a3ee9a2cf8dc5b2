/*
 * Holds one message preview as an immutable value. Every property has a default, so a missing
 * field becomes an empty string, zero, false, null or an empty list.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep
import java.math.BigDecimal

/**
 * Keep stops code shrinking from removing or renaming this class, so its property names stay as
 * declared.
 */
@Keep
data class MessagePreviewResponse(
    val id: String = "",
    val price: BigDecimal = BigDecimal.ZERO,
    val createdAt: Long = 0L,
    val donation: DonationResponse? = null,
    val previewType: String = "",
    val isRead: Boolean = false,
    val attachments: AttachmentsResponse = AttachmentsResponse(),
    val dialogId: String = "",
    val authorId: String = "",
    val isDeleted: Boolean = false,
    val isPaid: Boolean = false,
    val teaser: List<PostUnitResponse> = emptyList(),
    val data: List<PostUnitResponse> = emptyList()
)
