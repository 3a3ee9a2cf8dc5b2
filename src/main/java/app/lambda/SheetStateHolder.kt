package app.lambda

// Tracks the sheet's visibility.
class SheetStateHolder(initState: SheetVisibility) {
  /**
   * initState is the starting value; hide() and expand() overwrite it.
   */
  val state: m0.h0_2 = m0.b.w(initState)
  /**
   * A stored value that is not SheetVisibility throws on this cast.
   */
  fun currentState(): SheetVisibility = state.value as SheetVisibility
  fun hide() { state.value = SheetVisibility.HIDDEN }
  fun expand() { state.value = SheetVisibility.EXPANDED }
}
