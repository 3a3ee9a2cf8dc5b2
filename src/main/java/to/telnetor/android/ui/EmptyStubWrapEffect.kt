/*
 * Shows and hides an empty-state stub as the emptiness flag changes. collectLatest cancels any
 * running delay or animation on each new value; empty shows and fades in, non-empty fades out and
 * hides.
 */
package to.telnetor.android.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

internal suspend fun emptyStubWrapEffect(
  isEmptyUpdated: State<Boolean>,
  alpha: Animatable<Float, AnimationVector1D>,
  initialAppearDelayUpdated: State<Long>,
  show: MutableState<Boolean>,
  appearAnimationSpecUpdated: State<AnimationSpec<Float>>,
  disappearAnimationSpecUpdated: State<AnimationSpec<Float>>,
) {
  var gen = 0
  var wasEmpty = false
  snapshotFlow { isEmptyUpdated.value }.collectLatest { isEmpty ->
    if (isEmpty) {
      wasEmpty = true
      // only the very first appearance is delayed
      if (gen == 0) {
        delay(initialAppearDelayUpdated.value)
      }
      show.value = true
      alpha.animateTo(1f, appearAnimationSpecUpdated.value)
    } else {
      // Skips the fade-out if the stub was never shown, e.g. a list that starts non-empty.
      if (wasEmpty) {
        alpha.animateTo(0f, disappearAnimationSpecUpdated.value)
      }
      show.value = false
    }
    // Counts every value, not only empty ones, so the delay applies only when the first value is
    // empty.
    gen++
  }
}
