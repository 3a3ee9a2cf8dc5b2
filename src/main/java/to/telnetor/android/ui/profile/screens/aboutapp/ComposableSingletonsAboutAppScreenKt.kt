/*
 * Adapts AboutAppScreenContent to the Scaffold content slot and ignores the padding argument.
 */
package to.telnetor.android.ui.profile.screens.aboutapp

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

internal val aboutAppLambda: @Composable (PaddingValues) -> Unit = {
    AboutAppScreenContent()
}
