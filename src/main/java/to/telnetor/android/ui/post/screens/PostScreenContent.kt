/*
 * Builds the body of the post screen. It first logs a pending post-page impression through the
 * shared AnalyticsState. It then renders PostView with callbacks that open an author page, forward
 * level clicks to the view model, or open a subscription route for this post.
 */
package to.telnetor.android.ui.post.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import ll.AnalyticsState
import om.PostCommentAction
import om.PostScreenState
import to.telnetor.android.analytics.LocalPostAnalytics
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.data.db.entities.PostId
import to.telnetor.android.navigation.TelnetorScreens
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel

@Composable
private fun PostScreenContent(
    postScreenState: PostScreenState,
    padding: PaddingValues,
    viewModel: PostScreenViewModel,
    navController: NavController,
    postId: PostId,
) {
    val analytics = LocalPostAnalytics.current
    val commentsData = postScreenState.post
    // If the post or its feed item is missing, the post counts as open, so ui_details reports
    // "opened" until data arrives.
    val isClosed = commentsData?.feedItem?.isClosed == true
    // Logs the pending post page impression once, then clears it
    if (AnalyticsState.pendingPageType == PageType.post_page) {
        // LinkedHashMap keeps the keys in insertion order, so ui_type comes before ui_details.
        val params = LinkedHashMap<String, Any>()
        params["ui_type"] = analytics.uiType
        params["ui_details"] = if (isClosed) "closed" else "opened"
        AnalyticsState.logger?.let { logger ->
            logger.tracker.logEvent(logger.application, "page_impression", params)
        }
        // The pending page is cleared even when no logger is set, so the impression is dropped
        // rather than logged on a later recomposition.
        AnalyticsState.pendingPageType = null
    }
    PostView(
        padding = padding,
        viewModel = viewModel,
        userProfileClick = { authorAlias ->
            analytics.onAuthorClick(postScreenState.post?.feedItem?.id.orEmpty())
            navController.navigate("Author/$authorAlias")
        },
        onLevelClick = { levelServerId ->
            viewModel.onAction(PostCommentAction.LevelClick(levelServerId))
        },
        onSubscribeButtonClick = {
            navController.navigate(TelnetorScreens.postRoute("CyviLia", postId))
        },
        navController = navController
    )
}
