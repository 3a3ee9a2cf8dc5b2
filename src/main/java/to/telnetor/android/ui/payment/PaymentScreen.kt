/*
 * Supplies a composable, run inside an AnimatedVisibilityScope, that shows only a full-screen
 * progress indicator.
 */
package to.telnetor.android.ui.payment

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import to.telnetor.android.ui.components.FullScreenCircularProgress

val paymentScreenLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
  FullScreenCircularProgress(false)
}
