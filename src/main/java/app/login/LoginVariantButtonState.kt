package app.login

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.login.ColorProvider
import androidx.compose.ui.graphics.Color as u_2
import androidx.compose.ui.text.TextStyle as S_2
import to.telnetor.android.ui.login.models.AuthType

/**
 * Color fields are functions, so data-class equality depends on passing the same instances.
 */
data class LoginVariantButtonState(
    val authType: AuthType,
    @DrawableRes val iconResId: Int,
    @StringRes val nameResId: Int,
    val textStyle: S_2,
    val textColor: () -> u_2?,
    val background: () -> u_2?,
    val border: () -> u_2? = ColorProvider.provider0,
    val autoTest: String
)
