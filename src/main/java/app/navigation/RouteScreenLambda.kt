/*
 * Renders one navigation destination chosen by a fixed integer index, and the companion holds nine
 * shared instances numbered 0 through 8. Each invoke call reads its inputs from the given
 * back-stack entry. Indices 0 and 7 decode a serializable route class with toRoute, while 6 and
 * the fallback branch read string arguments from the bundle and parse them, with RouteUtils
 * supplying the post reference. Indices 1 to 5 ignore the entry and call a screen function
 * directly. If a required argument is missing, invoke returns without composing anything.
 */
package app.navigation

import ads.AdsScreens
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.google.crypto.tink.shaded.protobuf.u0_2
import composable.ComposableContent
import app.cache.entities.BlogIdImpl
import app.author.ui.ImageViewerScreen
import post.PostScreens
import app.parcel.AppUiHelpers
import videos.AppHelpers
import videostream.VideoStreamScreen
import app.ui.compose3.ComposeUtils

/**
 * Only index distinguishes instances, so any value outside 0 to 7 falls into the post-screen
 * branch, including 8 and negative numbers.
 */
class RouteScreenLambda(val index: Int) : ComposableContent {
    companion object {
        /**
         * Each constant's number must match its branch in invoke; for example blogScreen (6) shows
         * VideoStreamScreen and postScreen (7) shows the image viewer.
         */
        val vkVideoScreen = RouteScreenLambda(0)
        val searchScreen = RouteScreenLambda(1)
        val notificationsScreen = RouteScreenLambda(2)
        val audioScreen = RouteScreenLambda(3)
        val videosScreen = RouteScreenLambda(4)
        val adsScreen = RouteScreenLambda(5)
        val blogScreen = RouteScreenLambda(6)
        val postScreen = RouteScreenLambda(7)
        val commentsScreen = RouteScreenLambda(8)
    }

    @Composable
    override fun AnimatedContentScope.invoke(navBackStackEntry: NavBackStackEntry) {
        when (index) {
            0 -> {
                // Decodes the typed VkVideo route from the entry's arguments; any field missing
                // from the arguments takes VkVideo's default.
                val route = navBackStackEntry.toRoute<VkVideo>()
                ComposeUtils.VkVideoScreen(
                    vkVideoContext = route.vkVideoContext,
                    videoId = route.videoId,
                    viewMode = route.viewMode,
                    isAutoStart = route.isAutoStart,
                    recentlyWatchedOnStartAction = route.recentlyWatchedOnStartAction,
                    pauseOnExitFromFullscreen = route.pauseOnExitFromFullscreen,
                )
            }

            1 -> u0_2.d()
            2 -> AppUiHelpers.renderNotificationsScreen()
            3 -> AppUiHelpers.renderAudioScreen()
            4 -> AppHelpers.renderVideosScreen()
            5 -> AdsScreens.renderAdsScreen()

            6 -> {
                // blog_server_id is required here: if the arguments are null, the key is absent or
                // its value is null, the branch returns and nothing is shown.
                val blogServerId = navBackStackEntry.arguments
                    ?.takeIf { it.containsKey("blog_server_id") }
                    ?.getString("blog_server_id")
                    ?: return
                VideoStreamScreen(blogServerId)
            }

            7 -> {
                // The blog id is built from the route's server and local ids, and the other fields
                // are passed through unchanged.
                val route = navBackStackEntry.toRoute<ImageViewer>()
                ImageViewerScreen.ImageViewerContent(
                    blogId = BlogIdImpl(route.blogServerId, route.blogId),
                    currentImageIndex = route.currentIndex,
                    postId = route.postId,
                )
            }

            else -> {
                // Without a post reference nothing is composed; parsePostRef decides which
                // arguments count.
                val postRef = RouteUtils.parsePostRef(navBackStackEntry) ?: return
                // A comment_id that is missing or not a valid Long, such as "12a", becomes null
                // instead of failing.
                val commentId = navBackStackEntry.arguments
                    ?.takeIf { it.containsKey("comment_id") }
                    ?.getString("comment_id")
                    ?.toLongOrNull()
                // input_comment_on_start: строка "true"/"false"
                val inputCommentOnStart = navBackStackEntry.arguments
                    ?.takeIf { it.containsKey("input_comment_on_start") }
                    ?.getString("input_comment_on_start")
                    ?.toBooleanStrictOrNull()
                    ?: false
                val videoId = navBackStackEntry.arguments?.getString("video_id")
                // video_time читается только вместе с video_id
                val videoTime = if (videoId != null) {
                    // A non-numeric value such as "1:30" gives null.
                    navBackStackEntry.arguments?.getString("video_time")?.toIntOrNull()
                } else null
                PostScreens.PostScreenContent(
                    postRef = postRef,
                    commentId = commentId,
                    inputCommentOnStart = inputCommentOnStart,
                    videoId = videoId,
                    videoTime = videoTime,
                )
            }
        }
    }
}
