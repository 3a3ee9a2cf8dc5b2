package app.lambda

// Applies the holder's state to the sheet; ordinal 1 shows it in a child job, ordinal 2 hides it.
class SheetStateContinuation(
  val stateHolder: SheetStateHolder,
  val sheetState: i0.l4_2
) : suspend (ac.B_2) -> Unit {
  override suspend fun invoke(scope: ac.B_2) {
    // Ordinal 0 leaves the sheet untouched, and an ordinal above 2 throws.
    when (stateHolder.currentState().ordinal) {
      0 -> {}
      // Showing is launched from scope rather than run inline, and ShowCompletionHandler is
      // attached to the launched job.
      1 -> ac.E_2.y(scope, null, null, SheetShowContinuation(sheetState), 3).K(ShowCompletionHandler(0, stateHolder))
      2 -> sheetState.g()
      else -> throw NoWhenBranchMatchedException()
    }
  }
}
