/*
 * Implements a one-argument function that ignores its argument; the functionId fixed at
 * construction decides which of the two branches every call takes.
 */
package app.videoview

import androidx.compose.ui.unit.IntOffset

/** 0: offset taken from the handler's state; otherwise cancels the handler's jobs. */
class OffsetOrCancelHandler(val closureRef: FeedHandler, val functionId: Int) : (Any?) -> Any {
    override operator fun invoke(arg: Any?): Any {
        when (this.functionId) {
            0 -> {
                val vm = this.closureRef
                return IntOffset(vm.inputState.value.toInt(), vm.positionState.value.toInt())
            }
            else -> {
                // A null job is skipped by the ?. call, and any function id other than 0 lands in
                // this branch.
                this.closureRef.pendingJob?.cancel(null)
                this.closureRef.inputJob?.cancel(null)
                return Unit
            }
        }
    }
}
