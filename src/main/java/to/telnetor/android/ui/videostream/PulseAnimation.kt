package to.telnetor.android.ui.videostream

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class PulseAnimation(
    private val animatable: Animatable<Float, AnimationVector1D>,
) : suspend (VideoStreamUiStateMarker?) -> Unit {

    override suspend fun invoke(value: VideoStreamUiStateMarker?) {
        if (value != ChatInputSendStatus.Sending) {
            // Any marker other than Sending fades in under NonCancellable, so a newer
            // marker cannot stop the fade halfway.
            withContext(NonCancellable, FadeInJob(animatable))
        } else {
            // The pulse waits 200 ms, then eases to 0.85 over 1000 ms before the 750 ms loop
            // starts.
            delay(200)
            animatable.animateTo(0.85f, tween(1000))
            val spec = tween<Float>(750)
            // Pulses between 1 and 0.85 until the collector cancels this block.
            while (true) {
                animatable.animateTo(1f, spec)
                animatable.animateTo(0.85f, spec)
            }
        }
    }
}
