/*
 * Runs an endless pulse animation on a shared Animatable. Each round waits 2000 ms the first time
 * and 10000 ms after that, then pulses 1 to 1.1 and back three times with 700 ms tweens.
 * ProgressResetJob then snaps the value back to 1 on any exit.
 */
package app.profile.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

// After each wait, pulses the progress value three times until cancelled, then resets it.
public suspend fun AnimationRetryLoop(
    coroutineScope: CoroutineScope,
    progress: Animatable<Float, AnimationVector1D>
) {
    try {
        for ((it, _) in (0 until 2147483647).withIndex()) {
            coroutineScope.ensureActive()
            val iterationTime = if (it == 0) 2000L else 10000L
            delay(iterationTime)
            val animationSpec = tween<Float>(
                durationMillis = 700
            )
            repeat(3) {
                progress.animateTo(1.1f, animationSpec)
                progress.animateTo(1f, animationSpec)
            }
        }
    } catch (ex: Throwable) {
        // NonCancellable lets the suspending reset run even when cancellation caused the throw.
        withContext(NonCancellable) {
            ProgressResetJob(progress = progress)
        }
        // Rethrowing passes cancellation and errors on to the caller.
        throw ex
    }
    withContext(NonCancellable) {
        ProgressResetJob(progress = progress)
    }
}
