/*
 * Fills a button row with the ic_text icon, which has no content description, then a 9 dp spacer
 * and the text_mode string in the titleSecondary style.
 */
package app.ui.content


import to.telnetor.android.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme
import androidx.compose.ui.unit.dp
import to.telnetor.android.ui.components.Spacer

val TextButtonContent: @Composable RowScope.() -> Unit = {
    Image(painter = painterResource(R.drawable.ic_text), contentDescription = null)
    Spacer(9.dp)
    Text(text = stringResource(R.string.text_mode), style = AppTheme.typography.titleSecondary)
}
