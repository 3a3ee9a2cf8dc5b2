/*
 * Lays out the body of a two-button confirmation dialog: a title, a subtitle and a right-aligned
 * row with confirm and cancel actions. DialogCardContent implements the composable ColumnScope
 * function type, so an instance can be passed wherever a column-scoped content lambda is expected,
 * with all its texts, styles and callbacks fixed at construction.
 */
package app.ui6

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import to.telnetor.android.ui.components.TelnetorSpacer as Gap
import app.theme.AppTheme

/**
 * Both actions share contentPadding but take their own text style, so confirm and cancel can look
 * different while keeping the same spacing.
 */
internal class DialogCardContent(
    private val title: String,
    private val subtitle: String,
    private val confirmText: String,
    private val onConfirm: () -> Unit,
    private val contentPadding: PaddingValues,
    private val confirmTextStyle: TextStyle,
    private val cancelText: String,
    private val onCancel: () -> Unit,
    private val cancelTextStyle: TextStyle,
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // defaultMinSize comes before padding, so the 250 dp minimum width includes the 24 dp
        // padding on each side.
        Column(
            modifier = Modifier
                .defaultMinSize(minWidth = 250.dp)
                .padding(24.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            Text(
                text = title,
                style = AppTheme.typography.headline,
            )
            Gap(height = 16.dp)
            Text(
                text = subtitle,
                style = AppTheme.typography.body,
            )
            Gap(height = 24.dp)
            // Arrangement.End packs both actions at the right edge, and since confirm is emitted
            // first it sits to the left of cancel.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
            ) {
                QxText(
                    text = confirmText,
                    onClick = { onConfirm() },
                    contentPadding = contentPadding,
                    textStyle = confirmTextStyle
                )

                QxText(
                    text = cancelText,
                    onClick = { onCancel() },
                    contentPadding = contentPadding,
                    textStyle = cancelTextStyle
                )
            }
        }
    }

}
