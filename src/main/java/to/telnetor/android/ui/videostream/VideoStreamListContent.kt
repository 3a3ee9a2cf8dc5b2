package to.telnetor.android.ui.videostream

import androidx.compose.foundation.lazy.LazyListScope
import app.blog.tags.StreamBlockContent
import to.telnetor.android.ui.components.LoadingItemView

class VideoStreamListContent(
    private val state: VideoStreamMarker,
    private val showLoadingFooter: Boolean,
    private val sessionKey: String,
    private val sourceTag: String,
    private val isSubscribed: Boolean,
    private val onItemClick: (Any?) -> Unit
) : Function1<LazyListScope, Unit> {

    override fun invoke(feed: LazyListScope) {

        // The cast throws ClassCastException if state is not a ChatMessagesManager.
        val messagesView = (state as ChatMessagesManager).messagesView

        feed.items(
            messagesView.size,
            // A message is keyed by its id and the placeholder by a fixed string; the content type
            // is the entry's class (the view model finds entries again by this key and type).
            { index ->
                when (val item = messagesView[index]) {
                    is Message -> item.id
                    else -> "chat_placeholder"
                }
            },
            { index -> messagesView[index]::class }
        ) { index ->

            StreamBlockContent(
                messagesView,
                sessionKey,
                sourceTag,
                isSubscribed,
                onItemClick
            ).compose(this, index, null, 0)
        }

        if (showLoadingFooter) {
            // The footer key must differ from every key the item provider returns, because
            // duplicate keys in one lazy list make Compose throw.
            feed.item(key = "loading_last_page", contentType = { "loading" }){ LoadingItemView() }
        }
    }
}
