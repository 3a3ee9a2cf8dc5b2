/*
 * Maps each player state to a keep mode and applies it through the Keeper. Working and stopped
 * states keep ACTIVE, paused keeps TIMEOUT, and idle releases the keep instead. The result is true
 * exactly when a keep was requested.
 */
package app.videoview

import app.common.state.Keeper
import to.telnetor.android.utils.KeepMode

class KeepModeCollector(val viewModel: VkGlobalState, val keepController : Keeper) : suspend (PlayerState2) -> Boolean {
    override suspend fun invoke(value: PlayerState2): Boolean {
        val keepMode: KeepMode? = value.let {
            when (it) {
                is WorkingState -> {
                    KeepMode.ACTIVE
                }
                PausedState -> {
                    KeepMode.TIMEOUT
                }
                is  StoppedState ->
                        KeepMode.ACTIVE
                IdleState -> {
                    null
                }
            }
        }
        return (keepMode?.let {
            keepController.keep(it)
            true
        }) ?:
        keepController.release().let {false}
    }
}
