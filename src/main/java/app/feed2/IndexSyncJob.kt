/*
 * Animates animatable to index with animationSpec.
 */
package app.feed2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D

suspend fun IndexSyncJob(index: Int, animatable: Animatable<Int, AnimationVector1D>, animationSpec: AnimationSpec<Int>) {
    // Skips the call when that index is already the target, so an animation in progress is not
    // restarted.
    if (index != animatable.targetValue) {
        animatable.animateTo(index, animationSpec)
    }
}
