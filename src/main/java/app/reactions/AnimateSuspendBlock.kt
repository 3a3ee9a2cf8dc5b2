/*
 * Suspend lambda that makes one animateTo call toward the float held in crashReporter, with
 * receiver choosing the form. Mode 0 animates the Animatable passed as type and reports
 * non-cancellation failures. Other modes take type as the spec, pass it to the f of targetLambda,
 * and return that call's result.
 */
package app.reactions

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.SpringSpec
import app.pririnex.log.CrashReporter
import kotlinx.coroutines.CancellationException

internal class AnimateSuspendBlock(
    private val receiver: Int,
    private val type: Any,
    private val crashReporter: Float,
    private val targetLambda: Any
) : suspend () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): Any? {
        when (receiver) {
            0 -> {
                val currentTarget = (type as Animatable<Float, AnimationVector1D>)
                try {
                    currentTarget.animateTo(
                        crashReporter
                    )
                } catch (e: Throwable) {
                    // Cancellation is swallowed silently; only other throwables reach the crash
                    // reporter, so no failure escapes this branch.
                    if (e !is CancellationException) {
                        CrashReporter.reportWithFilter(e, CrashReporter.defaultFilter)
                    }
                }
                // Mode 0 yields Unit whether the animation finished, was cancelled or failed.
                return Unit
            }

            1 -> {
                val currentTarget = (targetLambda as i0.l_2)
                val receiver = (type as SpringSpec<Float>)
                val realTarget = currentTarget.f
                return realTarget.animateTo(
                    targetValue = crashReporter,
                    animationSpec = receiver
                )
            }

            else -> {
                val currentTarget = (targetLambda as i0.l_2)
                val receiver = (type as AnimationSpec<Float>)
                val realTarget = currentTarget.f
                return realTarget.animateTo(
                    targetValue = crashReporter,
                    animationSpec = receiver
                )
            }
        }
    }

}
