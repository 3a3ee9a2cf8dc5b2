package app.lambda

// Applies the holder's state to the sheet; ordinal 1 shows it, ordinal 2 hides it.
class SheetHideContinuation(
  val stateHolder: SheetStateHolder,
  val sheetState: androidx.compose.material3.SheetState
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
  override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
    // Unlike SheetStateContinuation, ordinal 1 calls show() inline instead of launching it.
    when (stateHolder.currentState().ordinal) {
      0 -> {}
      1 -> sheetState.show()
      2 -> sheetState.hide()
      else -> throw NoWhenBranchMatchedException()
    }
  }
}
