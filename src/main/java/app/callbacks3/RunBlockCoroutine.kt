/*
 * Wraps the pointer scope in a GatedDensity and passes it to `runGestureLoop` in a PressLoopBlock,
 * together with the handler, the blocks and this scope.
 */
package app.callbacks3

import kotlinx.coroutines.CoroutineScope
import input.PointerScope

suspend fun CoroutineScope.runBlockCoroutine(
    state: PointerScope,
    handler: (Any?, Any?, Any?) -> Any?,
    initBlock: (Any?) -> Unit,
    updateBlock: (Any?) -> Unit,
    finishBlock: (Any?) -> Unit
) {
    val sendIds = GatedDensity(state)
    runGestureLoop(state, PressLoopBlock(this, handler, initBlock, updateBlock, finishBlock, sendIds, null))
}
