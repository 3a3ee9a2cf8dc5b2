/*
 * Holds a boolean state that starts as true and exposes it read-only as stateFlow.
 */
package app.videoview

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class PlayerStateHolder(val source: Source, coroutineScope: CoroutineScope) {
  internal val state: MutableStateFlow<Boolean> = MutableStateFlow(true)

  @JvmField public val stateFlow: StateFlow<Boolean> = state.asStateFlow()

  /**
   * The observer starts only after both fields are initialized, and it receives this holder.
   */
  init {
    coroutineScope.launch(block = ObserveStateCoroutine(this))
  }
}
