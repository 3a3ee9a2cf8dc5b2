package to.telnetor.android.ui

import androidx.compose.animation.core.tween

internal suspend fun animateListItemAppear(itemAppearState: ListItemAppearState) {
  val itemAppearDelay = 20
  // Index 2 gets 140 ms; from index 10 on, 300 ms.
  val delay = if (itemAppearState.index == 0) {
    100
  } else {
    itemAppearDelay * itemAppearState.index + 100
  }
  // appear duration grows with the index, capped at 300 ms
  itemAppearState.alpha.animateTo(1f, tween(300.coerceAtMost(delay)))
}
