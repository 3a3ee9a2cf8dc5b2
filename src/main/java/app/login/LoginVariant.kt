package app.login

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import to.telnetor.android.ui.login.models.AuthType

/** One sign-in button of the chooser (LoginVariantScreen's LoginButton draws it). */
data class LoginVariant(
    val type: AuthType,
    val drawableResource: Int,
    val titleResource: Int,
    val textStyle: TextStyle,
    val backgroundColor: Color,
    val border: BorderStroke?,
)

/**
 * The button of [LoginVariantButtonState] (AuthProviders.buttonsByType): its colours are read
 * now, from the current theme; no background gives a transparent button, no border colour no
 * border.
 */
fun LoginVariantButtonState.toLoginVariant(): LoginVariant = LoginVariant(
    type = authType,
    drawableResource = iconResId,
    titleResource = nameResId,
    textStyle = textColor()?.let { textStyle.copy(color = it) } ?: textStyle,
    backgroundColor = background() ?: Color.Transparent,
    border = border()?.let { BorderStroke(1.dp, it) },
)
