/*
 * Holds one stored composable lambda that shows a loading spinner: a full-width column centers a
 * 44 dp circular progress indicator drawn in the theme's progress color.
 */
package to.telnetor.android.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import to.telnetor.android.theme.ThemeColors

// Shared composable lambdas for the Telnetor dialogs.
object ComposableSingletonsTelnetorDialogsKt {
   // Centered progress indicator.
   @JvmField
   val `lambda-1` = composableLambdaInstance(88741073, false, @Composable {
      // Full width lets CenterHorizontally center the spinner across the dialog; vertical
      // centering matters only if the column gets extra height.
      Column(
         modifier = Modifier.fillMaxWidth(),
         verticalArrangement = Arrangement.Center,
         horizontalAlignment = Alignment.CenterHorizontally
      ) {
         // No progress value is passed, so this is the indeterminate indicator that spins
         // continuously.
         CircularProgressIndicator(
            modifier = Modifier.size(44.dp),
            color = ThemeColors.progressIndicator
         )
      }
   })
}
