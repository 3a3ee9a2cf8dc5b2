/*
 * Puts the free-subscribe action text from string resources into a button row, in the theme's
 * error typography.
 */
package app.author.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.core.StringResources
import app.theme.AppTheme

public object ButtonTextContent {

    @Composable
    public fun RowScope.Content() {
        Text(
            text = StringResources.get(R.string.blog_info_requires_login_action_free_subscribe),
            color = Color.e,
            style = AppTheme.typography.error,
        )
    }
}
