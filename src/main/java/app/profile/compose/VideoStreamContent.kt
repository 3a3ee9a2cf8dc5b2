/*
 * Fills feedPager with the profile's video-stream screen in a fixed top-to-bottom order: a header,
 * an empty-neighbor item, the video stream item when one exists, one entry per post from items,
 * and a closing status item. Each piece is an object built from the constructor values and passed
 * to the same static calls on feedPager. Reordering these calls changes the order in which the
 * pieces are added.
 */
package app.profile.compose

import app.blog.tags.PostTagsViewModel
import app.blog.viewstate.AuthorViewState
import app.callbacks.ScreenContentLambda
import app.lambda.SheetStateHolder
import app.ui.compose.HeaderItemContent
import app.ui.layout.TopLevelRequest
import paging.DataSourceWrapper
import paging.FeedLoadState
import to.telnetor.android.ui.videostream.VideoStreamFeedState

class VideoStreamContent(
    val videoStream: VideoStreamFeedState?,
    val navigator: b4.E_2,
    listState: m0.Z_2,
    val onAction: (Any?) -> Unit,
    val onRetry: (Any?) -> Unit,
    val profileId: String,
    val items: DataSourceWrapper,
    val headerState: AuthorViewState,
    val uiState: SheetStateHolder,
    val actions: PostTagsViewModel,
    val status: FeedLoadState,
    val showEmpty: Boolean,
    val canEdit: Boolean,
) : (L.i_2) -> Unit {

    val listState: m0.Z0 = listState

    override fun invoke(feedPager: L.i_2) {
        val header = HeaderItemContent(
            headerState,
            onAction,
            uiState,
            actions
        )
        L.i_2.o(
            feedPager,
            null,
            null,
            u0.b(header, true, 153560498),
            3
        )

        val videoEmptyContent = TopLevelRequest(onAction, 1)
        L.i_2.o(
            feedPager,
            null,
            "video_stream_empty_neighbor",
            u0.b(videoEmptyContent, true, -266954341),
            1
        )

        val stream = videoStream
        // Without a stream, no video_stream entry is added at all. The empty-neighbor entry above
        // is added every time.
        if (stream != null) {
            val screenContent = ScreenContentLambda(onAction, stream, 23)
            L.i_2.o(
                feedPager,
                null,
                "video_stream",
                u0.b(screenContent, true, -463449353),
                1
            )
        }

        val postContent = items
        // The count is taken once, when invoke runs, and passed alongside the renderer built from
        // the same items.
        val itemCount = postContent.count()

        val streamContentRenderer = StreamItemContent(
            postContent,
            navigator,
            onAction,
            listState,
            onRetry,
            profileId,
        )

        L.i_2.q(
            feedPager,
            itemCount,
            null,
            u0.b(streamContentRenderer, true, -1176692401),
            4
        )

        // showEmpty fills the showLoading slot and canEdit fills the showBanner slot. So the
        // banner needs both showEmpty and canEdit, while the plain empty message needs only
        // showEmpty.
        val postStatusItem = StreamStatusItem(
            status,
            showEmpty,
            onAction,
            canEdit,
            actions,
        )
        L.i_2.o(
            feedPager,
            null,
            null,
            u0.b(postStatusItem, true, 904254330),
            3
        )
    }
}
