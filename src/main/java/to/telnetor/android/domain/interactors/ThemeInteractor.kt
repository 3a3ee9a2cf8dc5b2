/*
 * Holds the night-mode setting: it is saved into the app config and mirrored in a state flow that
 * starts from the config value read at construction.
 */
package to.telnetor.android.domain.interactors

import kotlinx.coroutines.SupervisorJob

import dispatchers.AppDispatchers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import to.telnetor.android.core.configs.AppConfigV1
import to.telnetor.android.core.configs.AppNightMode

class ThemeInteractor constructor(
    val appConfig: AppConfigV1
) {
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + AppDispatchers.background)
    val nightModeState: MutableStateFlow<AppNightMode> = MutableStateFlow(appConfig.nightMode)
    val nightModeFlow: StateFlow<AppNightMode> = nightModeState

    fun setNightModeLocal(mode: AppNightMode) {
        // The config is assigned inside the edit block, and the flow changes only after that block
        // closes. A collector that reacts to the new value therefore finds the same value in the
        // config.
        appConfig.edit().use {
            appConfig.nightMode = mode
        }
        // The flow is updated in order on the calling thread, before this returns.
        nightModeState.value = mode
    }
}
