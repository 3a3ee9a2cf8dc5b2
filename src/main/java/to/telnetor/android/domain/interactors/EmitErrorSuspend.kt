/*
 * Emits the given throwable into the reporter's errors flow, suspending as long as that emit
 * suspends.
 */
package to.telnetor.android.domain.interactors

import kotlinx.coroutines.CoroutineScope

class EmitErrorSuspend(
    private val repository: ErrorReporter,
    private val error: Throwable,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        repository.errors.emit(error)
    }
}
