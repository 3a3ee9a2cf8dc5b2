/*
 * Holds the current tab, which defaults to ABOUT_STREAM, and a fullscreen drawer flag that is off
 * by default. It also holds an optional chat message and an optional bottom chat list item key.
 */
package to.telnetor.android.domain.interactors

import to.telnetor.android.ui.videostream.VideoStreamTab

data class VideoStreamUiGlobalState(
    val currentTab: VideoStreamTab = VideoStreamTab.ABOUT_STREAM,
    val showDrawerInFullscreenMode: Boolean = false,
    val chatMessage: ChatMessage? = null,
    val chatListFirstVisibleBottomItem: ChatListBottomItemKey? = null
)
