/*
 * Holds visibility in Compose mutable state, so reads through currentState() during composition
 * are tracked, and writes from hide() or expand() trigger recomposition.
 */
package app.lambda

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

// Tracks the sheet's visibility.
class SheetStateHolder(initState: SheetVisibility) {
  val state: MutableState<SheetVisibility> = mutableStateOf(initState)
  fun currentState(): SheetVisibility = state.value as SheetVisibility
  fun hide() { state.value = SheetVisibility.HIDDEN }
  fun expand() { state.value = SheetVisibility.EXPANDED }
}
