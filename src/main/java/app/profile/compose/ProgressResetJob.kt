/*
 * Snaps progress to 1 at once, with no animation, ending any running animation.
 */
package app.profile.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

public suspend fun ProgressResetJob(progress: Animatable<Float, AnimationVector1D>) {
    progress.snapTo(1f)
}
