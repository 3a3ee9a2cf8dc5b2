package app.lambda

// Shows the sheet.
class SheetShowContinuation(val sheetState: i0.l4_2) : suspend (ac.B_2) -> Unit {
  /**
   * This is the show step that SheetStateContinuation launches for ordinal 1.
   */
  override suspend fun invoke(scope: ac.B_2) {
    sheetState.d()
  }
}
