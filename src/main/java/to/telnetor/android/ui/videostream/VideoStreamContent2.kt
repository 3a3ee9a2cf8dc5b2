package to.telnetor.android.ui.videostream

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import app.smile.SpacePanelHeightState

/**
 * The stream chat's input panel as AnimatedVisibility content (ChatInputPanel with a size callback
 * that reports the panel height to messagesState). Only the second argument, the composer, is read;
 * the first and third are ignored.
 */
class VideoStreamContent2(
    val streamServerId: String,
    val blogServerId: String,
    val input: MessageInput,
    val reportImeVisibility: Boolean,
    val viewModelProvider: () -> VideoStreamViewModel,
    val keyboardSpaceSizeState: SpacePanelHeightState,
    val panelStateProvider: () -> app.smile.KeyboardState,
    val onEvent: (Any?) -> Unit,
    val onPanelEvent: (Any?) -> Unit,
    val messagesState: ViewStates,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val composer = o1 as androidx.compose.runtime.Composer
        val modifier = androidx.compose.ui.Modifier.fillMaxWidth(1.0f)
        val composerImpl = composer
        // Remembered size callback, created once per composition.
        composerImpl.startReplaceGroup(5004770)
        // A new callback is built and stored only when the slot holds the empty marker; otherwise
        // the stored one is reused, even if messagesState has since changed.
        var remembered = composerImpl.rememberedValue()
        if (remembered == androidx.compose.runtime.Composer.Empty) {
            remembered = ViewStatesCallback(messagesState, 2)
            composerImpl.updateRememberedValue(remembered)
        }
        @Suppress("UNCHECKED_CAST")
        val onSizeChanged = remembered as Function1<Any?, Unit>
        composerImpl.endReplaceGroup()
        val sizedModifier = modifier.onSizeChanged(onSizeChanged as (IntSize) -> Unit)
        ChatInputPanel(
            streamServerId,
            blogServerId,
            input,
            reportImeVisibility,
            viewModelProvider,
            keyboardSpaceSizeState,
            panelStateProvider,
            onEvent,
            onPanelEvent,
            sizedModifier,
            composerImpl,
            805306368,
        )
        return Unit
    }
}
