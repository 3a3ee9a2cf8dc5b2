package feed.coroutines

import to.telnetor.android.domain.interactors.PostsViewingRepository
import to.telnetor.android.domain.models.PostAndBlogServerId
import to.telnetor.android.ui.components.feed.FeedItem
import to.telnetor.android.ui.feed.viewmodels.FeedScreenViewModel

class ViewedPostsSendCoroutine(
    private val viewModel: FeedScreenViewModel,
    private val viewedPosts: FeedEvent
) {
    private val feedPager: PostsViewingRepository get() = viewModel.feedPager

    suspend fun run() {
        // The cast throws unless the event is a PostViewed; only feed items are counted.
        val items = (viewedPosts as PostViewed).items.filterIsInstance<FeedItem>()

        // Cells missing either server id are silently dropped, so saveViewedPosts may receive
        // fewer items or an empty list.
        val postsIds = items.mapNotNull { cell ->
            val postServerId = cell.post.post.serverId
            val blogServerId = cell.blog.serverId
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
