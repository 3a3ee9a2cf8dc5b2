/*
 * Sets the system bar colors through Accompanist's controller: one composable takes a caller's
 * color, and the other restores the theme colors.
 */
package to.telnetor.android.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import to.telnetor.android.theme.ThemeColors

@Composable
fun initSystemBars(color: Color = ThemeColors.statusBarColor, darkIcons: Boolean = true) {
    val systemUiController = rememberSystemUiController()
    // Keyed on Unit, this runs once on entering composition, so later changes to color or
    // darkIcons are not applied.
    LaunchedEffect(Unit) {
        systemUiController.setStatusBarColor(color, darkIcons)
        systemUiController.setSystemBarsColor(color, darkIcons)
    }
}

@Composable
fun resetStatusBar() {
    val systemUiController = rememberSystemUiController()
    val isDarkIcons = true
    // This also runs only once each time it enters composition.
    LaunchedEffect(Unit) {
        systemUiController.setStatusBarColor(ThemeColors.statusBarColor, isDarkIcons)
        systemUiController.setSystemBarsColor(ThemeColors.systemBarsColor, isDarkIcons)
    }
}
