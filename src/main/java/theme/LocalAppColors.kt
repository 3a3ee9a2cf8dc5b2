package theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.theme.ThemeColors

// The app's colour and text roles read outside composition (inside remember blocks); values come
// from the theme tokens in to.telnetor.android.theme.
object LocalAppColors {
    val colors: AppColorRoles = AppColorRoles()
    val typography: AppTextRoles = AppTextRoles()
}

class AppColorRoles(
    val checkedBackground: Color = ThemeColors.accent,
    val checkMark: Color = Color.White,
    val uncheckedBorder: Color = ThemeColors.outline,
    val uncheckedBackground: Color = ThemeColors.surface,
    val itemBackground: Color = ThemeColors.itemBackground,
)

class AppTextRoles(
    val title: TextStyle = AppTypography.title,
    val subtitle: TextStyle = AppTypography.subtitle,
    val description: TextStyle = AppTypography.description,
    val body: TextStyle = AppTypography.body,
)
