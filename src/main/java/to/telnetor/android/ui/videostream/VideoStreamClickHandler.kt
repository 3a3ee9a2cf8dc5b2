/*
 * Turns screen clicks into actions through one invoke. It branches on kind and casts target and
 * argument to the types that branch expects, so a mismatched pair throws ClassCastException only
 * when invoked. Kinds 0, 6, 8 and the default branch first send a diagnostics event tagged with
 * the stream and blog server ids. Kinds 3, 4 and 5 return a value; every other branch returns
 * Unit.
 */
package to.telnetor.android.ui.videostream

import app.ui.helpers.AppHelpers
import app.ui.compose.PopupMenuItem
import app.smile.SpacePanelHeightState
import app.navigation.Author
import to.telnetor.android.analytics.VideoStreamAnalytics

// One class serves several screen callbacks; kind picks which one runs.
internal class VideoStreamClickHandler(
    private val target: Any?,
    private val kind: Int,
    private val argument: Any?,
) : Function0<Any?> {
    /**
     * Any kind outside 0 to 8 lands in the subscribe branch, so a new callback needs its own
     * number before else.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            // Leaving fullscreen: log the click, then lock the screen back to portrait.
            val screenState = target as Available
            val orientationState = argument as VideoStreamOrientationStateHolder
            val content = screenState.content
            val stream = content.streamServerId
            val blog = content.blogServerId
            AppHelpers.getDiagnosticsLogger().sendEvent(
                "VideoStream.ClickFullscreenModeExitStreamPage",
                value = "stream=$stream,blog=$blog",
            )
            // This local target shadows the constructor property: it is the orientation state to
            // write, not the screen state.
            val target = orientationState.requestedOrientation
            // The exit event captures describeState() before the new orientation is written below.
            AppHelpers.getDiagnosticsLogger().sendEvent(
                "VidStream.UI.FullscreenExit",
                extra = orientationState.describeState(),
            )
            target.value =
                VideoStreamOrientationStateHolder.RequestedOrientation.LOCK_PORTRAIT_RETURNED_FROM_LANDSCAPE
            Unit
        }
        1 -> {
            @Suppress("UNCHECKED_CAST")
            val onItemClick = target as Function1<PopupMenuItem, Unit>
            onItemClick.invoke(argument as PopupMenuItem)
            Unit
        }
        2 -> {
            // Closes the screen and asks the previous screen to refresh its subscription data.
            @Suppress("UNCHECKED_CAST")
            val onEvent = target as Function1<Any?, Unit>
            val navController = argument as androidx.navigation.NavController
            onEvent.invoke(NavigateBack)
            // With no previous back stack entry the safe calls skip the flag, and NavigateBack has
            // already been sent.
            navController.previousBackStackEntry?.savedStateHandle?.set("buy_subscription_update_related_data_required_result", true)
            Unit
        }
        3 -> {
            val density = target as v1.e_2
            val holder = argument as SpacePanelHeightState
            // Takes field a of the keyboard height value, cast to i_2, and returns the result of
            // c0 on the e_2 target.
            density.c0((holder.keyboardHeight.value as v1.i_2).a)
        }
        4 -> {
            val density = target as v1.e_2
            val helperHeight = argument as androidx.compose.runtime.MutableState<*>
            // Same as kind 3, but the height comes from a plain MutableState.
            density.c0((helperHeight.value as v1.i_2).a)
        }
        // True if either value is above zero; e.g. offset 0 with a height of 8 gives true, and
        // both 0 gives false.
        5 -> {
            val loadingOffsetValue = target as androidx.compose.runtime.State<*>
            val helperHeight = argument as androidx.compose.runtime.MutableState<*>
            (loadingOffsetValue.value as Number).toFloat() > 0f ||
                (helperHeight.value as v1.i_2).a.compareTo(0f) > 0
        }
        6 -> {
            val streamInfo = target as Content
            val navController = argument as androidx.navigation.NavController
            val stream = streamInfo.streamServerId
            val blog = streamInfo.blogServerId
            AppHelpers.getDiagnosticsLogger().sendEvent(
                "VideoStream.ClickOpenBlogStreamPage",
                value = "stream=$stream,blog=$blog",
            )
            navController.navigate(Author(blog))
            Unit
        }
        7 -> {
            @Suppress("UNCHECKED_CAST")
            val onTabSelected = target as Function1<VideoStreamTab, Unit>
            onTabSelected.invoke(argument as VideoStreamTab)
            Unit
        }
        8 -> {
            val streamInfo = target as Content
            val activity = argument as androidx.fragment.app.b
            val stream = streamInfo.streamServerId
            val blog = streamInfo.blogServerId
            AppHelpers.getDiagnosticsLogger().sendEvent(
                "VideoStream.ClickDaStreamPage",
                value = "stream=$stream,blog=$blog",
            )
            // Only daUrl and the activity reach c_2.n0; the ids are used just for the log above.
            com.bumptech.glide.c_2.n0(activity, streamInfo.daUrl)
            Unit
        }
        else -> {
            // Here target is the subscription state and argument the callback, the reverse of kind
            // 2's order.
            val subscribeInfo = target as RequiredSubscriptionLevelState
            @Suppress("UNCHECKED_CAST")
            val onEvent = argument as Function1<Any?, Unit>
            val stream = subscribeInfo.streamServerId
            val blog = subscribeInfo.blogServerId
            val page = VideoStreamAnalytics.Page.stream
            AppHelpers.getDiagnosticsLogger().sendEvent(
                "VideoStream.ClickSubscribe",
                value = "stream=$stream,blog=$blog",
                extra = "page=$page",
            )
            // The stream id goes only to the log; the action carries the blog and required level
            // ids.
            onEvent.invoke(BuySubscription(blog, subscribeInfo.levelServerId))
            Unit
        }
    }
}
