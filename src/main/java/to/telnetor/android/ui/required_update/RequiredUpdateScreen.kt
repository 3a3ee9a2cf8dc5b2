/*
 * Shows a full-screen blocking message with an icon, title, description and one button; pressing
 * the button hands the context to StoreLauncher.openStore.
 */
package to.telnetor.android.ui.required_update

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import to.telnetor.android.ui.components.ErrorFullScreenView
import to.telnetor.mobile.R

@Composable
fun RequiredUpdateScreen() {
    // Read here because LocalContext is only readable during composition, not inside the click
    // callback.
    val context = LocalContext.current
    ErrorFullScreenView(
        iconId = R.drawable.ic_refresh_app,
        titleId = R.string.required_update_title,
        description = stringResource(R.string.required_update_description),
        buttonId = R.string.required_update_button,
    ) {
        StoreLauncher.openStore(context)
    }
}
