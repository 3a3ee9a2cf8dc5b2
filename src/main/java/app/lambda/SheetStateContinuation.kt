package app.lambda

import kotlinx.coroutines.launch

// Applies the holder's state to the sheet; ordinal 1 shows it in a child job, ordinal 2 hides it.
class SheetStateContinuation(
  val stateHolder: SheetStateHolder,
  val sheetState: androidx.compose.material3.SheetState
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
  override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
    // Ordinal 0 leaves the sheet untouched, and an ordinal above 2 throws.
    when (stateHolder.currentState().ordinal) {
      0 -> {}
      // Showing is launched from scope rather than run inline, and ShowCompletionHandler is
      // attached to the launched job.
      1 -> scope.launch(block = SheetShowContinuation(sheetState)).invokeOnCompletion(ShowCompletionHandler(0, stateHolder))
      2 -> sheetState.hide()
      else -> throw NoWhenBranchMatchedException()
    }
  }
}
