package app.lambda

// Applies the holder's state to the sheet; ordinal 1 shows it, ordinal 2 hides it.
class SheetHideContinuation(
  val stateHolder: SheetStateHolder,
  val sheetState: i0.l4_2
) : suspend (ac.B_2) -> Unit {
  override suspend fun invoke(scope: ac.B_2) {
    // Unlike SheetStateContinuation, ordinal 1 calls d() inline instead of launching it.
    when (stateHolder.currentState().ordinal) {
      0 -> {}
      1 -> sheetState.d()
      2 -> sheetState.g()
      else -> throw NoWhenBranchMatchedException()
    }
  }
}
