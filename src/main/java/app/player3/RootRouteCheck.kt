/*
 * When the sheet has settled Hidden while the current destination is not "audio_root", pops one
 * back-stack entry. Otherwise it does nothing.
 */
package app.player3

import androidx.compose.material.ExperimentalMaterialApi
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
class RootRouteCheck(
    val tabState: SheetState,
    val navController: NavController
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (tabState.swipeableState.currentValue == SheetPosition.Hidden
            && navController.currentDestination?.route != "audio_root"
        ) {
            navController.popBackStack()
        }
    }
}
