/*
 * Shows the chat list's empty-state message as a tertiary heading from the app theme.
 */
package app.chat.list

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R
import app.theme.AppTheme

val EmptyStateText = @Composable {
    Text(
        text = stringResource(R.string.chat_list_empty_text),
        style = AppTheme.typography.headingTertiary
    )
}
