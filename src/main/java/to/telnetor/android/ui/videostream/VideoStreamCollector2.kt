/*
 * One collector class serves several flows: mode chooses how each emitted value is cast and
 * handled, and target holds the receiver for that mode. Mode 0 maps a Boolean onto the orientation
 * holder's requested orientation. Mode 1 copies global UI state into the about holder, 2 reports
 * the first visible chat item, and 3 runs a reset action and ends collection. Mode 4 writes the
 * message input into global state, and any other mode forwards a stream entity to a state flow.
 * The casts assume the caller paired mode and target to match.
 */
package to.telnetor.android.ui.videostream

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.runtime.State
import app.ui.helpers.AppHelpers
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import to.telnetor.android.data.db.entities.VideoStreamEntity
import to.telnetor.android.domain.interactors.ChatMessage
import to.telnetor.android.domain.interactors.ChatListBottomItemKey
import to.telnetor.android.domain.interactors.VideoStreamUiGlobalState
import to.telnetor.android.domain.interactors.VideoStreamsUiGlobalStateHolder
import to.telnetor.android.ui.videostream.VideoStreamOrientationStateHolder.RequestedOrientation

class VideoStreamCollector2(
    val mode: Int,
    val target: Any?,
) : FlowCollector<Any?> {

    // mode 4; the view model is not kept
    constructor(holder: VideoStreamsUiGlobalStateHolder, model: VideoStreamViewModel) : this(4, holder)

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val isLandscapeAbsence = value as Boolean
                val holder = target as VideoStreamOrientationStateHolder
                AppHelpers.getDiagnosticsLogger().logEvent(
                    "VidStream.UI.RotationSetting",
                    value = "$isLandscapeAbsence,${holder.describeState()}",
                )
                val requestedOrientation = holder.requestedOrientation
                // On true, both SENSOR_OFF_PORTRAIT and LOCK_PORTRAIT_RETURNED_FROM_LANDSCAPE
                // become LOCK_PORTRAIT, and SENSOR_OFF_LANDSCAPE becomes LOCK_LANDSCAPE; every
                // other state is kept.
                when (isLandscapeAbsence) {
                    true -> when (requestedOrientation.value) {
                        RequestedOrientation.SENSOR_OFF_PORTRAIT, RequestedOrientation.LOCK_PORTRAIT_RETURNED_FROM_LANDSCAPE -> {
                            requestedOrientation.value = RequestedOrientation.LOCK_PORTRAIT
                        }
                        RequestedOrientation.SENSOR_OFF_LANDSCAPE -> {
                            requestedOrientation.value = RequestedOrientation.LOCK_LANDSCAPE
                        }
                        else -> {}
                    }
                    // On false, SENSOR becomes SENSOR_OFF_PORTRAIT and SENSOR_UNLOCK_LANDSCAPE
                    // becomes SENSOR_OFF_LANDSCAPE; locked states are kept.
                    false -> when (requestedOrientation.value) {
                        RequestedOrientation.SENSOR -> {
                            requestedOrientation.value = RequestedOrientation.SENSOR_OFF_PORTRAIT
                        }
                        RequestedOrientation.SENSOR_UNLOCK_LANDSCAPE -> {
                            requestedOrientation.value = RequestedOrientation.SENSOR_OFF_LANDSCAPE
                        }
                        else -> {}
                    }
                }
            }
            1 -> {
                val uiState = value as VideoStreamUiGlobalState
                // The about-stream holder (CollectStateCoroutine2) mirrors the drawer flag and the tab.
                val holder = target as StreamAboutHolder
                holder.primaryTitle.value = uiState.showDrawerInFullscreenMode
                holder.secondaryTitle.value = uiState.currentTab
            }
            2 -> {
                val items = value as List<LazyListItemInfo>
                val set = target as (ChatMessageBottomVisibility) -> Unit
                // Picks the first item whose bottom edge is below the viewport top. With offset
                // -40, size 30 ends at -10 and is skipped, while size 60 ends at 20 and is picked.
                // An empty list gives no item (null).
                val firstVisible = items.firstOrNull { it.offset + it.size > 0 }
                // The key pairs the item key with its contentType and is null when no item is
                // visible.
                val state = ChatMessageBottomVisibility(
                    firstVisible?.let { ChatListBottomItemKey(position = it.key, viewType = it.contentType) }
                )
                set(state)
            }
            3 -> {
                value as Boolean
                if (value) {
                    val onResetScreenAction = target as State<() -> Unit>
                    onResetScreenAction.value.invoke()
                    // On the JVM this is the exception class coroutines use for cancellation.
                    // Throwing it ends the collection, so the reset runs at most once per
                    // collection; a false value does nothing.
                    throw CancellationException("onResetScreen")
                }
            }
            4 -> {
                val input = value as MessageInput?
                val holder = target as VideoStreamsUiGlobalStateHolder
                holder.state.update { state ->
                    // Every send status keeps the typed message (text, blocks, reply); no input
                    // clears it.
                    val chatInput = if (input != null) {
                        ChatMessage(input.textField, input.messageTextBlocks, input.replySource)
                    } else {
                        null
                    }
                    // A null global state stays null, so the input is dropped until a state
                    // exists.
                    state?.copy(chatMessage = chatInput)
                }
            }
            else -> {
                // A null entity is forwarded as well. tryEmit on a MutableStateFlow always
                // succeeds, so the result is ignored.
                value as VideoStreamEntity?
                (target as MutableStateFlow<VideoStreamEntity?>).tryEmit(value)
            }
        }
    }
}
