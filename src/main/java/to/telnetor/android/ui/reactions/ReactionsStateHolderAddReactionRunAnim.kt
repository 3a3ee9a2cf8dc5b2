/*
 * Animates the float animatable to the new scale and suspends until the animation ends or is
 * cancelled.
 */
package to.telnetor.android.ui.reactions

import androidx.compose.animation.core.Animatable

internal suspend fun addReactionRunAnim(
    anim: Animatable<Float, *>,
    newTargetScale: Float,
) {
    anim.animateTo(newTargetScale)
}
