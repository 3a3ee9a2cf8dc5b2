/*
 * Shows a fixed heading string, looked up by id from StringResources, in the theme's heading
 * typography.
 */
package app.complaint

import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import app.resources.StringResources
import app.theme.AppTheme

internal object ComplaintTitleContent {

    @Composable
    fun Content() {

        Text(
            text = StringResources.get(2131951903),
            style = AppTheme.typography.heading
        )
    }
}
