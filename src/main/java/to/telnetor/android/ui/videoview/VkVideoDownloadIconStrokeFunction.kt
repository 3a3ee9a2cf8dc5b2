package to.telnetor.android.ui.videoview

import androidx.compose.ui.graphics.S_2
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to the state's layer function: passes the alpha animation value of an
// animating phase to the scope.
internal class VkVideoDownloadIconStrokeFunction(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function1<S_2, Unit> {
    override fun invoke(scope: S_2) {
        val receiver = this.receiver as DownloadIconState
        val phase = receiver.phase()
        (phase as? AnimatingPhase)?.alphaAnimation
            ?.let { scope.b(it.value) }
    }
}
