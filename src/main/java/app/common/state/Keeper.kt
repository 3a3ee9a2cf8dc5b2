/*
 * Holds a keeper's keep state in a StateFlow that other code reads through state. setMode maps a
 * KeepMode to a state object. release sets the state to null, and this is permanent because
 * setMode leaves a null state unchanged.
 */
package app.common.state

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import to.telnetor.android.utils.KeepMode
import to.telnetor.android.utils.KeepState

class Keeper(
    val keeperId: Int,
    val name: String,
    defaultState: KeepInactive,
    val tag: String,
) {
    /**
     * Read only when TIMEOUT mode is set, so changing it affects later timeout states and leaves
     * the current one as it is.
     */
    @Volatile
    var timeoutMillis: Long = 60000
    private val stateFlow = MutableStateFlow<KeepState?>(defaultState)
    internal val state: StateFlow<KeepState?> = stateFlow.asStateFlow()

    fun setMode(mode: KeepMode) {
        stateFlow.update {
            if (it == null) {
                // keeper released, unable to change
                null
            } else when (mode) {
                KeepMode.ACTIVE -> KeepActive.instance
                KeepMode.INACTIVE -> KeepInactive.instance
                KeepMode.TIMEOUT -> KeepTimeout(timeoutMillis)
            }
        }
    }

    fun release() {
        stateFlow.update { null }
    }

    override fun toString(): String {
        return "Keeper(id=$keeperId, name='$name', state=${stateFlow.value})"
    }
}
