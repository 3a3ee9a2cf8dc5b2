/*
 * Backs a paged list of video rows and the actions dialog that opens on one of them. Rows come
 * from the subclass's createSource, are mapped by toListItem and are cached for the life of the
 * view model, while dialog events arrive through invoke. A navigation choice is only remembered
 * while the dialog is open. It becomes an OpenBlogScreen or OpenPostScreen event on the events
 * channel once the dialog for the same row closes.
 */
package to.telnetor.android.ui.video

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.map
import concurrency.AppSchedulers
import app.db.dao.VideoFilePagingSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.job
import app.ui.helpers.AppHelpers
import to.telnetor.android.ui.BaseViewModel
import app.ui.paging.GoToBlog
import app.ui.paging.GoToPost
import app.ui.paging.ItemActionsDialogClosed
import app.ui.paging.ItemActionsDialogOpenRequest
import app.ui.paging.ItemDialogAction
import app.ui.paging.NavigationAction
import app.ui.paging.OpenBlogScreen
import app.ui.paging.OpenPostScreen
import app.ui.paging.RemoveItem
import app.ui.paging.VideosListItem
import app.video.VideoFileCompositeEntity
import android.text.format.DateUtils
import kotlinx.collections.immutable.toImmutableMap

abstract class VideosViewModelBase : BaseViewModel(), (ItemDialogAction) -> Unit {

    /**
     * Order matters: GoToBlog or GoToPost only sets pendingAction, and nothing is sent until
     * ItemActionsDialogClosed arrives for the selected row.
     */
    override fun invoke(event: ItemDialogAction) {
        when (event) {
            is RemoveItem -> onItemAction(event.item)
            is ItemActionsDialogOpenRequest ->
                if (event.item.hasBlog) {
                    selectedItem.value = event.item
                }
            is ItemActionsDialogClosed ->
                if (event.item == selectedItem.value) {
                    selectedItem.value = null
                    // The action is taken and cleared in one step, so each choice navigates at
                    // most once, and a close with no choice only clears the selection.
                    val action = pendingAction.also { pendingAction = null }
                    if (action != null) {
                        when (action) {
                            is GoToBlog -> event.item.blogUrl?.let { blogUrl ->
                                events.trySend(OpenBlogScreen(blogUrl = blogUrl))
                            }
                            is GoToPost -> {
                                val blogUrl = event.item.blogUrl
                                val initialServerId = event.item.postServerId

                                // If the row lacks either the blog url or the post server id,
                                // nothing is sent, and the pending action is still dropped.
                                if (blogUrl != null && initialServerId != null) {
                                    events.trySend(OpenPostScreen(blogUrl = blogUrl, postServerId = initialServerId))
                                }
                            }
                        }
                    }
                }
            is GoToBlog -> pendingAction = event
            is GoToPost -> pendingAction = event
        }
    }

    var pendingAction: NavigationAction? = null

    abstract fun onItemAction(item: VideosListItem)

    abstract fun createSource(): VideoFilePagingSource

    val selectedItem = mutableStateOf<VideosListItem?>(null)

    val events = Channel<Any>(Channel.BUFFERED)

    val eventsFlow = events.receiveAsFlow()

    val database = AppHelpers.getAppDatabase()

    // The paging cache lives in a child scope of viewModelScope.
    val pagingData = CoroutineScope(SupervisorJob(viewModelScope.coroutineContext.job) + AppSchedulers.defaultDispatcher)
        .let { scope ->
            Pager(PagingConfig(pageSize = 60)) {
                // The Pager calls this for each new paging source it needs, such as after the
                // previous one is invalidated, and only once the flow is collected.
                createSource()
            }.flow
                .map { data -> data.map { toListItem(it) } }
                .cachedIn(scope)
        }

    /**
     * One row of the list: the owner's name (else the blog's title) as author, the duration as
     * "m:ss"/"h:mm:ss" (empty when unknown), the quality name -> url map of the video's urls, and
     * the blog url / post id / message id the row links to.
     */
    private fun toListItem(entity: VideoFileCompositeEntity): VideosListItem {
        val video = entity.video
        val author = entity.user?.name?.takeIf { it.isNotBlank() } ?: entity.blog?.title ?: ""
        // Duration is stored in milliseconds and formatted from seconds: 125000 becomes 125 and
        // shows as "2:05", while zero or a negative value gives an empty string.
        val duration = if (video.duration > 0) DateUtils.formatElapsedTime(video.duration / 1000) else ""
        // The stored map runs from url to quality and is flipped to quality name to url, so when
        // two urls share a quality the later one is kept, and an empty map becomes null.
        val downloadUrls = video.urls.takeIf { it.isNotEmpty() }
            ?.entries?.associate { (url, quality) -> quality.name to url }?.toImmutableMap()
        return VideosListItem(
            id = video._id,
            title = video.title,
            author = author,
            duration = duration,
            postUnit = video.toPostUnit(),
            downloadUrls = downloadUrls,
            blogUrl = entity.blog?.url?.takeIf { it.isNotEmpty() },
            postServerId = entity.post?.serverId,
            messageServerId = entity.message?.serverId,
        )
    }
}
