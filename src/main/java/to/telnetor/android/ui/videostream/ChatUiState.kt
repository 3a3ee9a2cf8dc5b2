/*
 * Chat state: stream ended, last-page loading, optional error text, input.
 */
package to.telnetor.android.ui.videostream

data class ChatUiState(
    val isStreamEnded: Boolean,
    val isLoadingLastPage: Boolean,
    val errorInputAvailabilityUnknownTextResId: Int?,
    val input: MessageInput?,
)
