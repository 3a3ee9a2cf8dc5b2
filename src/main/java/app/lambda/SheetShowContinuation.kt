/*
 * Wraps SheetState.show() as a coroutine block, which SheetStateContinuation launches as a child
 * job.
 */
package app.lambda

// Shows the sheet.
class SheetShowContinuation(val sheetState: androidx.compose.material3.SheetState) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
  override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
    sheetState.show()
  }
}
