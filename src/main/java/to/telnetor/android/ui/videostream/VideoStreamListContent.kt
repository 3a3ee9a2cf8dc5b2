package to.telnetor.android.ui.videostream

import androidx.compose.foundation.lazy.LazyListScope

class VideoStreamListContent(
    private val state: VideoStreamMarker,
    private val showLoadingFooter: Boolean,
    private val sessionKey: String,
    private val sourceTag: String,
    private val isSubscribed: Boolean,
    private val onItemClick: (ContentEntityUnit) -> Unit
) : Function1<LazyListScope, Unit> {

    override fun invoke(feed: LazyListScope) {

        // The cast throws ClassCastException if state is not a ChatMessagesManager.
        val messagesView = (state as ChatMessagesManager).messagesView

        feed.items(
            messagesView.e(),
            messagesView.chatMessageItemKeyProvider(),
            messagesView.chatMessageContentTypeProvider()
        ) { data ->

            StreamBlockContent(
                messagesView,
                data,
                sessionKey,
                sourceTag,
                isSubscribed,
                onItemClick
            )
        }

        if (showLoadingFooter) {
            // The footer key must differ from every key the item provider returns, because
            // duplicate keys in one lazy list make Compose throw.
            feed.item(key = "loading_last_page", contentType = { "loading" }){ LoadingBlockContent() }
        }
    }
}
