/*
 * Describes one sign-in button: its auth type, icon and label resources, and text style. Colors
 * are lambdas that are resolved when read. The border defaults to provider0, which yields null.
 */
package app.login

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.login.ColorProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import to.telnetor.android.ui.login.models.AuthType

data class LoginVariantButtonState(
    val authType: AuthType,
    @DrawableRes val iconResId: Int,
    @StringRes val nameResId: Int,
    val textStyle: TextStyle,
    val textColor: () -> Color?,
    val background: () -> Color?,
    val border: () -> Color? = ColorProvider.provider0,
    val autoTest: String
)
