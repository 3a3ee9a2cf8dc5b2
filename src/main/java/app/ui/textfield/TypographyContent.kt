/*
 * Renders one heading in the tertiary heading style: mode 0 shows the sign-in string and any other
 * mode shows the language label; the companion holds one shared instance per mode.
 */
package app.ui.textfield

import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme
import to.telnetor.android.R

class TypographyContent(
    val mode: Int
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        when (mode) {
            0 -> Text(
                text = stringResource(R.string.auth_sign_in),
                style = AppTheme.typography.headingTertiary
            )
            else -> Text(
                text = stringResource(R.string.language_settings_language_label),
                style = AppTheme.typography.headingTertiary
            )
        }
    }

    /**
     * Created once, so every use of Primary or Secondary passes the same lambda instance instead
     * of building a new one.
     */
    companion object {
        val Primary: @Composable () -> Unit = TypographyContent(0)
        val Secondary: @Composable () -> Unit = TypographyContent(1)
    }
}
