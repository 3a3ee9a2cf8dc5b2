package to.telnetor.android.ui.components.feed

import app.events2.ShowChangePostPinDialog
import to.telnetor.android.ui.components.poll.PollAsyncState
import to.telnetor.android.ui.components.popup.PopupMenuItemType
import to.telnetor.android.ui.root.viewmodels.RootEvent
import to.telnetor.android.ui.root.viewmodels.RootViewModel

internal class FeedPostMenuAction internal constructor(private val rootViewModel: RootViewModel, private val viewState: FeedItem, private val pollAsyncState: PollAsyncState) : (PopupMenuItemType) -> Unit {
    override fun invoke(type: PopupMenuItemType) {
        // COMPLAIN throws if the post has no serverId.
        when (type) {
            PopupMenuItemType.COMPLAIN -> rootViewModel.onEvent(RootEvent.ComplainAction(true, viewState.blog.url, viewState.post.post.serverId!!))
            PopupMenuItemType.REVOKE_VOTE -> pollAsyncState.revoke()
            // The root shows the pin dialog for the stored post (it reads the post by its local id).
            PopupMenuItemType.PIN_POST, PopupMenuItemType.UNPIN_POST -> rootViewModel.handleEvent(ShowChangePostPinDialog(viewState.postId))
            else -> {
                return
            }
        }
    }
}
