/*
 * Draws a fixed drawable resource as an icon with no content description, tinted with the theme's
 * caption text colour.
 */
package app.ui.state2

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.theme.AppTheme

object INSTANCE {
  @Composable
  operator fun invoke() {
    Icon(
      painter = painterResource(2131233315),
      contentDescription = null,
      tint = AppTheme.textColors.caption
    )
  }
}
