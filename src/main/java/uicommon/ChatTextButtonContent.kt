/*
 * Supplies a chat button's content: the chat icon tinted in the brand color, a 4 dp gap, then the
 * chat button label.
 */
package uicommon

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import to.telnetor.android.R

/**
 * Typed as a RowScope lambda, so it fits any slot expecting row content, such as a Material 3
 * button's; the icon has no content description, so the text alone serves as the accessible label.
 */
val ChatTextButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_chat),
        contentDescription = null,
        tint = AppTheme.colors.brand,
    )
    Spacer(modifier = Modifier.width(4.dp))
    Text(
        text = stringResource(R.string.chat_chat_btn_text),
        style = AppTheme.typography.buttonText,
    )
}
