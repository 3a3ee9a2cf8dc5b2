package to.telnetor.android.ui.videostream

import to.telnetor.android.domain.interactors.ChatListBottomItemKey

/**
 * Action reporting which bottom chat item is currently the first one visible (null when none is).
 */
internal data class ChatMessageBottomVisibility(
    val firstVisibleBottomItem: ChatListBottomItemKey?,
) : VideoStreamAction
