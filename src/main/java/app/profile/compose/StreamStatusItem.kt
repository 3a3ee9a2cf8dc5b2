/*
 * Renders the footer item of a feed list from the feed's load state. It shows a spacer while
 * loading, a clickable retry card on error, and an empty-state message once loading has finished.
 * showLoading gates the error card and both kinds of empty message.
 */
package app.profile.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.blog.tags.PostTagsViewModel
import app.blog.tags.ResetLambda
import app.post.ActionCallback
import app.report.ui.ReportComponents
import app.ui.common2.ResourceString
import app.ui.compose2.ComposeHelpers
import paging.ErrorLoadState
import paging.FeedLoadState
import paging.LoadingState
import paging.NotLoadingState
import to.telnetor.android.R
import uicommon.MediaUnitViews

class StreamStatusItem(
    val status: FeedLoadState,
    val showLoading: Boolean,
    val onRefresh: (Any?) -> Any?,
    val showBanner: Boolean,
    val actions: PostTagsViewModel
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun LazyItemScope.invoke() {
        val status = status
        val showLoading = showLoading
        val onRefresh = onRefresh
        val showBanner = showBanner
        val actions = actions

        when (status) {
            is LoadingState -> {
                ReportComponents.VerticalSpacer(null)
            }
            is ErrorLoadState -> {
                if (showLoading) {
                    // remember, keyed on onRefresh, keeps the same ActionCallback across
                    // recompositions. A new one is built only when onRefresh changes, so the card
                    // does not get a fresh click lambda on every recomposition.
                    val function: Function0<Unit> = remember(onRefresh) {
                        ActionCallback(onRefresh, 3)
                    }
                    MediaUnitViews.clickableActionCard(null, function)
                }
            }
            is NotLoadingState -> {
                // The banner, with its title, description and reset action, needs both flags. With
                // only showLoading set, a plain feed-empty message is shown instead. With
                // showLoading false, nothing is drawn.
                if (showLoading && showBanner) {
                    val resourceString = ResourceString(R.string.profile_mode_banner_past_acquaintances_empty_title)
                    val resourceString2 = ResourceString(R.string.profile_mode_banner_past_acquaintances_empty_description)
                    val function: Function0<Unit> = remember(actions) {
                        ResetLambda(actions, 2)
                    }
                    ComposeHelpers.EmptyStateMessage(resourceString, resourceString2, function)
                } else if (showLoading) {
                    v1.s_2.a(
                        Y5.h_2.L0(R.string.blog_feed_empty_message),
                        androidx.compose.foundation.layout.d_2.c(y0.p_2.a, 1.0f),
                        null
                    )
                }
            }
        }
    }
}
