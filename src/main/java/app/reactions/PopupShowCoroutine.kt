/*
 * Coroutine body that calls the wrapped animation block and suspends until it returns.
 */
package app.reactions

import kotlinx.coroutines.CoroutineScope

internal class PopupShowCoroutine(
    private val viewModel: AnimateSuspendBlock,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel()
    }
}
