/*
 * Serializable route that RouteScreenLambda's index-0 branch decodes. The fixed SerialName keeps
 * its serialized identity independent of this package, and the defaulted fields may be left out
 * when navigating.
 */
package app.navigation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import to.telnetor.android.ui.videoview.VkVideoRecentlyWatchedOnStartAction
import to.telnetor.android.ui.videoview.VkVideoViewMode
import app.videoview.VideoContext

@Serializable
@SerialName("to.telnetor.android.navigation.TelnetorNavigation.VkVideo")
data class VkVideo(
    val vkVideoContext: VideoContext,
    val videoId: String,
    val viewMode: VkVideoViewMode,
    val isAutoStart: Boolean = false,
    val recentlyWatchedOnStartAction: VkVideoRecentlyWatchedOnStartAction = VkVideoRecentlyWatchedOnStartAction.UPDATE,
    val pauseOnExitFromFullscreen: Boolean = false,
)
