package to.telnetor.android.ui.root

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import app.navigation.RouteUtils

/** State of the root shell that RootScreen keeps for the life of its nav controller. */
@Stable
class RootAppState(val navController: NavHostController) {

    /** True while a video plays full screen (FullscreenVkVideo sets it). */
    val isFullscreenVideo = mutableStateOf(false)

    /** The bottom bar shows on the main tabs' destinations only. */
    @Composable
    fun isBottomBarVisible(): Boolean {
        val entry by navController.currentBackStackEntryAsState()
        return entry?.destination?.route in RouteUtils.mainTabRoutes
    }
}
