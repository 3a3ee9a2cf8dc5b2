package to.telnetor.android.ui.components.feed

import to.telnetor.android.ui.components.poll.PollAsyncState
import to.telnetor.android.ui.components.popup.PopupMenuItemType
import to.telnetor.android.ui.root.viewmodels.RootEvent
import to.telnetor.android.ui.root.viewmodels.RootViewModel

internal class FeedPostMenuAction internal constructor(private val rootViewModel: RootViewModel, private val viewState: FeedItem, private val pollAsyncState: PollAsyncState) : (PopupMenuItemType) -> Unit {
    override fun invoke(type: PopupMenuItemType) {
        // Only COMPLAIN and REVOKE_VOTE do anything; other menu types are ignored. COMPLAIN throws
        // if the post has no serverId.
        when (type) {
            PopupMenuItemType.COMPLAIN -> rootViewModel.onEvent(RootEvent.ComplainAction(true, viewState.blog.url, viewState.post.post.serverId!!))
            PopupMenuItemType.REVOKE_VOTE -> pollAsyncState.revoke()
            else -> {
                return
            }
        }
    }
}
