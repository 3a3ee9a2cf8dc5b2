package uicommon

import androidx.compose.runtime.Immutable

/**
 * Стейт для прокидывания в [ChatItemMessageViewState].
 */
@Immutable
data class PaidContentState(
    val active: Boolean = false,
    val priceTitle: String = "",
    val isPaid: Boolean = false,
    val type: ChatRole = ChatRole.NONE,
    val isSupportedMonetization: Boolean = false,
)
