package feed.coroutines

import to.telnetor.android.domain.interactors.FeedPager
import to.telnetor.android.domain.models.PostAndBlogServerId
import to.telnetor.android.ui.feed.viewmodels.FeedScreenViewModel

class ViewedPostsSendCoroutine(
    private val viewModel: FeedScreenViewModel,
    private val viewedPosts: FeedEvent
) {
    private val feedPager: FeedPager get() = viewModel.feedPager

    suspend fun run() {
        // The cast throws unless the event is a PostViewedEvent.
        val items = (viewedPosts as PostViewedEvent).items

        // Cells missing either server id are silently dropped, so saveViewedPosts may receive
        // fewer items or an empty list.
        val postsIds = items.mapNotNull { cell ->
            val postServerId = cell.post.postData.serverId
            val blogServerId = cell.post.blog.serverId
            if (postServerId == null || blogServerId == null) {
                null
            } else {
                PostAndBlogServerId(postServerId, blogServerId)
            }
        }

        // Сохраняет просмотры и планирует их отправку на сервер
        feedPager.saveViewedPosts(postsIds)
    }
}
