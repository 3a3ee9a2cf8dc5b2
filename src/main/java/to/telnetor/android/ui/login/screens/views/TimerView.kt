/*
 * Counts down from totalTimeMilliseconds in one-second steps and shows the remaining time after
 * the prefix; it calls onEnd once the count reaches zero.
 */
package to.telnetor.android.ui.login.screens.views

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import kotlinx.coroutines.delay

import to.telnetor.android.theme.AppTypography
import to.telnetor.android.utils.toolkitext.DateFormatters

import java.util.Date

@Composable
fun TimerView(
  prefix: String = "",
  totalTimeMilliseconds: Long,
  onEnd: () -> Unit,
) {
  val currentTime = remember { mutableStateOf(totalTimeMilliseconds) }

  // Keyed on the current value, so the effect restarts after each tick
  LaunchedEffect(key1 = currentTime.value) {
    if (currentTime.value > 0) {
      delay(1000L)
      currentTime.value -= 1000L
    }
  }

  // A start that is not a whole number of seconds overshoots (2500 → 1500 → 500 → -500), so it is
  // clamped back to 0 before display.
  if (currentTime.value <= 0) {
    currentTime.value = 0L
  }

  // Keyed on the boolean, so onEnd fires when it flips to true, not on every tick; a start of 0
  // fires it at once.
  LaunchedEffect(key1 = currentTime.value <= 0) {
    if (currentTime.value <= 0) {
      onEnd()
    }
  }

  val formattedTime = DateFormatters.timerFormat.format(Date(currentTime.value))

  Text(text = "$prefix $formattedTime", style = AppTypography.headlineSmall)
}
