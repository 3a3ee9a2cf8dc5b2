/*
 * Publishes the given night mode to ThemeInteractor's nightModeState from a suspending call.
 */
package to.telnetor.android.domain.interactors

import to.telnetor.android.core.configs.AppNightMode

private class NightModeSyncCoroutine(
    private val messaging: ThemeInteractor,
    private val nightMode: AppNightMode,
) {
    suspend fun invokeSuspend() {
        messaging.nightModeState.emit(nightMode)
    }
}
