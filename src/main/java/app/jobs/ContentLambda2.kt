/*
 * Picks one of four composable bodies by an integer kind fixed at construction, and the companion
 * keeps one shared instance per kind. Kinds 0 to 2 hand off to the night-mode theme, a badge or a
 * notification permission request. Any other kind colours the system bars from the theme and gives
 * descendants a background colour controller. Writes through that controller go via StateSetter
 * into a state that drives an animated ThemedSurface background.
 */
package app.jobs

import androidx.compose.animation.animateColorAsState
import androidx.compose.material3.Badge
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import app.flow.ThemedSurface
import app.root.BackgroundColorController
import app.root.LocalBackgroundColorController
import app.root.RequestNotificationPermission
import app.theme.AppNightModeTheme
import app.theme.AppTheme
import com.google.accompanist.systemuicontroller.rememberSystemUiController

class ContentLambda2(
    private val kind: Int
) {

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                AppNightModeTheme(NavComposables.rootContent)
            }

            1 -> {
                Badge(content = NavComposables.badgeLabel)
            }

            2 -> {
                RequestNotificationPermission()
            }

            else -> {
                val systemUiController = rememberSystemUiController()
                val systemBarsColor = AppTheme.colors.systemBarsColor
                // Dark bar icons are requested only when the bar colour's luminance exceeds 0.5,
                // so a white bar (1.0) gets dark icons and a black bar (0.0) gets light ones.
                systemUiController.setSystemBarsColor(
                    color = systemBarsColor,
                    darkIcons = systemBarsColor.luminance() > 0.5f,
                )
                // Background colour that nested screens may change; reset when the theme switches
                val backgroundColor = remember(AppTheme.isDark) {
                    mutableStateOf<Any?>(AppTheme.colors.background)
                }
                // The state is typed Any? so that StateSetter can share it; the cast holds because
                // the controller's setter uses kind 0, which writes only Color values.
                val animatedBackgroundColor = animateColorAsState(backgroundColor.value as Color)
                val controller = remember {
                    BackgroundColorController(StateSetter(backgroundColor, 0))
                }
                // Descendants that read LocalBackgroundColorController change the colour animated
                // here.
                CompositionLocalProvider(LocalBackgroundColorController provides controller) {
                    ThemedSurface(backgroundColor = animatedBackgroundColor.value)
                }
            }
        }
    }

    companion object {
        @JvmField
        val themedContent = ContentLambda2(0)

        @JvmField
        val badgeContent = ContentLambda2(1)

        @JvmField
        val notificationPermissionRequest = ContentLambda2(2)

        @JvmField
        val systemBarsContent = ContentLambda2(3)
    }

}
