/*
 * Carries out one-shot UI effects for the post screen, turning each PostAction subtype into
 * navigation, keyboard, snackbar, result-launcher, URL or scroll-and-playback work. handle tests
 * the action against each type in turn and returns after the first match. The scroll-to-video path
 * is the only multi-step one. It reuses a view already playing the same video; otherwise it
 * scrolls the list, polls the repository for the video's view, waits until that view is ready and
 * then starts playback at the requested position.
 */
package app.post.ui

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.launch
import androidx.compose.foundation.lazy.LazyListState
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.navOptions
import app.comment.actions.BuySubscription2
import app.comment.actions.ChangeWindowFlags
import app.comment.actions.CloseScreen
import app.comment.actions.DraftOpenEvent
import app.comment.actions.NavigateAuthorWithTag
import app.comment.actions.OpenUrl
import app.comment.actions.PostAction
import app.comment.actions.ScrollFailedEvent
import app.comment.actions.ScrollToVideoByLink
import app.comment.actions.ShowImagesView
import app.comment.actions.ShowSecondarySnackbar
import app.comment.actions.ShowSnackbarText
import dimens.EventHandler
import app.navigation.Author
import app.navigation.ImageViewRoute
import app.ui6.SnackbarController
import app.videoview.MediaAccessRepository
import app.videoview.PipManager
import app.videoview.PlaybackLink
import app.videoview.PlaybackLinkMarker
import app.videoview.VideoViewState
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive

class NavigationEffectHandler(
    private val navController: NavController,
    private val activity: Activity,
    private val snackbarHost: SnackbarController,
    private val secondaryHost: SnackbarController,
    private val closeSignal: ActivityResultLauncher<Unit>,
    private val playerController: PipManager?,
    private val viewRegistry: LazyListState,
    private val analytics: EventHandler,
    private val repository: MediaAccessRepository,
) {
    /**
     * Must run in a coroutine; the ScrollToVideoByLink branch suspends while scrolling, between
     * lookup retries and while waiting for readiness.
     */
    suspend fun handle(context: Context, action: PostAction) {
        if (action is CloseScreen) {
            navController.popBackStack()
            return
        }

        if (action is NavigateAuthorWithTag) {
            val previousEntry = navController.previousBackStackEntry
            val destination = previousEntry?.destination
            // When the previous entry is an Author destination, the tag is written into that
            // entry's saved state and this screen is popped, so no second Author screen is
            // stacked.
            if (destination != null && destination.hasRoute(Author::class)) {
                val tag = action.tag
                navController.previousBackStackEntry?.savedStateHandle?.set("select_post_tag_id_result", tag)
                navController.popBackStack()
                return
            }

            val uri = Author(action.blogUrl, listOf(action.tag))
            // Otherwise a new Author route is pushed. popUpTo on the previous destination's id
            // clears the entries above it, this screen included, but keeps that destination
            // because inclusive is left false.
            navController.navigate(uri, navOptions {
                if (destination != null) {
                    popUpTo(destination.id)
                }
            })
            return
        }

        if (action is ChangeWindowFlags) {
            val window = activity.window
            val decorView = activity.window.decorView
            // Hides the soft keyboard.
            WindowInsetsControllerCompat(window, decorView).hide(WindowInsetsCompat.Type.ime())
            return
        }

        if (action is ShowSnackbarText) {
            val sb = context.getString(action.text)
            snackbarHost.showSnackbar(sb)
            return
        }

        if (action is DraftOpenEvent) {
            closeSignal.launch()
            return
        }

        if (action is ShowImagesView) {
            val images = action.images
            navController.navigate(
                ImageViewRoute.buildUrl(
                    images.urls,
                    images.beginWithIndex
                )
            )
            return
        }

        if (action is ShowSecondarySnackbar) {
            // Formats the string resource with the single argument 2.
            val sbSecondary = context.getString(2131952583, 2)
            secondaryHost.showSnackbar(sbSecondary)
            return
        }

        if (action is BuySubscription2) {
            navController.navigate("BuySubscription/${action.blogServerId}/${action.levelServerId}")
            return
        }

        if (action is ScrollToVideoByLink) {
            val videoUnit = action.videoUnit
            val vid = videoUnit.vid
            // This fast path applies when the player's current view already shows the same video
            // id. That view is restarted at the new position without any scrolling.
            if (vid != null && playerController != null) {
                val targetLink = PlaybackLink(action.positionMs)
                val currentView = (playerController.state as? PlaybackLinkMarker)?.view
                if (currentView != null) {
                    val existingId = currentView.state.value?.unit?.vid
                    if (existingId == vid) {
                        playerController.startViewWithLink(currentView, targetLink)
                        return
                    }
                }
            }

            try {
                val animated = action.animated
                // When animated is true, the list scrolls smoothly; otherwise it jumps straight to
                // the item with a zero pixel offset.
                if (animated) {
                    viewRegistry.animateScrollToItem(action.index)
                } else {
                    viewRegistry.scrollToItem(action.index, 0)
                }
            } catch (e: Exception) {
                // The failure event is sent only while the coroutine is still active, so a
                // cancelled scroll is not reported. The exception is rethrown either way, which
                // keeps cancellation propagating.
                if (coroutineContext.isActive) {
                    analytics.send(ScrollFailedEvent)
                }
                throw e
            }

            // Without a player there is nothing to start, so the handler stops after the scroll.
            if (playerController == null) {
                return
            }

            // The video view may not be registered right after scrolling, so retry a few times.
            var view: VideoViewState? = null
            if (vid != null) {
                // Makes up to three lookups with 50 ms between them, about 100 ms of waiting at
                // most, and stops at the first non-null view. A null vid skips the lookup and ends
                // at the log below.
                for (attempt in 0 until 3) {
                    if (attempt != 0) {
                        delay(50L)
                    }
                    view = repository.getView(vid)
                    if (view != null) {
                        break
                    }
                }
            }

            if (view == null) {
                Log.e("PostScreen", "view for video $vid was not obtained $action")
                return
            }

            // Suspends until the view's isReady flow emits true, then starts playback at the
            // action's position.
            view.isReady.first { it }
            playerController.startViewWithLink(view, PlaybackLink(action.positionMs))
            return
        }

        if (action is OpenUrl) {
            com.bumptech.glide.c_2.n0(activity, action.url)
            return
        }

        // Reached only for a PostAction subtype that none of the branches above handles.
        throw NoWhenBranchMatchedException()
    }
}
