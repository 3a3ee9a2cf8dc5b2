/*
 * Holds composable lambdas for the Telnetor buttons: one stored lambda with an empty body that
 * takes an f argument, and three preview lambdas built when the object is initialized.
 */
package to.telnetor.android.ui.components

import androidx.compose.foundation.layout.f
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambdas for the Telnetor buttons and their previews.
object ComposableSingletonsTelnetorButtonsKt {
   // Empty button content.
   @JvmField
   val `lambda-1` = composableLambdaInstance(-503579781, false, @Composable { _: f -> })

   init {
      // Each preview passes a no-op click handler. The primary and secondary buttons also get the
      // label "Preview".
      composableLambdaInstance(-1742813908, false, @Composable {
         TelnetorIconButton({})
      })
      composableLambdaInstance(1339741862, false, @Composable {
         TelnetorPrimaryButton("Preview", {})
      })
      composableLambdaInstance(-827533127, false, @Composable {
         TelnetorSecondaryButton("Preview", {})
      })
   }
}
