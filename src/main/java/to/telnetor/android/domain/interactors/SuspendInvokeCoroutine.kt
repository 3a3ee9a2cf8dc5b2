/*
 * Runs the wrapped suspend action when invoked and returns its result.
 */
package to.telnetor.android.domain.interactors

internal class SuspendInvokeCoroutine(
    private val action: suspend () -> Any
) {
    suspend operator fun invoke(repository: LevelRepository): Any = action()
}
