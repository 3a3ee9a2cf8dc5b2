/*
 * Runs a LoadingTimeoutJob for the current loading state in a child coroutine and waits for it.
 * Then, in a finally block, it fires the completion callback and clears the state.
 */
package app.country

import app.dispatch.ActionThunk
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import app.lambda.SheetStateHolder

class ScopedRunner(
    private val loadingState: MutableState<PhoneCountryState?>,
    private val navigator: SheetStateHolder,
    private val block: (Any?) -> Any?,
) {
    suspend fun run(scope: CoroutineScope) {
        // Nothing runs when no loading state is set.
        val state = loadingState.value ?: return
        val callback = ActionThunk(Ref.BooleanRef(), navigator, block, state, 13)
        try {
            scope.launch { LoadingTimeoutJob(state, callback, loadingState).run(this) }.join()
        } finally {
            // Placed in finally, so a cancelled join still invokes the callback and clears the
            // state.
            callback.invoke()
            loadingState.value = null
        }
    }
}
