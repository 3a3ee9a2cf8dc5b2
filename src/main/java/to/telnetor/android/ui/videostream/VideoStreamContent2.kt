package to.telnetor.android.ui.videostream

import app.smile.SpacePanelHeightState

/**
 * Only the second argument, the composer, is read; the first and third are ignored.
 */
class VideoStreamContent2(
    val streamServerId: String,
    val blogServerId: String,
    val streamState: MessageInput,
    val isFullscreen: Boolean,
    val onBack: () -> Unit,
    val playerState: SpacePanelHeightState,
    val onRetry: () -> Unit,
    val onSubscribe: (Any?) -> Unit,
    val onEvent: (Any?) -> Unit,
    val colors: ViewStates,
) : kotlin.jvm.functions.Function3 {
    override fun c(o: Any?, o1: Any?, o2: Any?): Any? {
        val composer = o1 as androidx.compose.runtime.Composer
        val modifier = androidx.compose.foundation.layout.d_2.c(y0.p_2.a, 1.0f)
        val composerImpl = composer as androidx.compose.runtime.ComposerImpl
        // Remembered size callback, created once per composition.
        composerImpl.Y(5004770)
        // A new callback is built and stored only when the slot holds the empty marker; otherwise
        // the stored one is reused, even if colors has since changed.
        var remembered = composerImpl.M()
        if (remembered == m0.m_2.a) {
            remembered = ViewStatesCallback(colors, 2)
            composerImpl.j0(remembered)
        }
        @Suppress("UNCHECKED_CAST")
        val onSizeChanged = remembered as Function1<Any?, Unit>
        composerImpl.q(false)
        val sizedModifier = androidx.compose.ui.layout.a_2.e(modifier, onSizeChanged)
        StreamCard(
            streamServerId,
            blogServerId,
            streamState,
            isFullscreen,
            onBack,
            playerState,
            onRetry,
            onSubscribe,
            onEvent,
            sizedModifier,
            composerImpl,
            805306368,
        )
        return Unit
    }
}
