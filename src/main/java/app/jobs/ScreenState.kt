/*
 * Holds a screen's coroutine scope, two shared containers and a read-only visibility flow that
 * starts at false. The containers are emptied once the scope's job completes.
 */
package app.jobs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.job
import java.util.HashMap
import java.util.HashSet

internal class ScreenState(
    coroutineScope: CoroutineScope
) {

    val coroutineScope = coroutineScope

    val cache = HashMap<Any, Any>()
    val seen = HashSet<Any>()

    private val visibilityFlow = MutableStateFlow(false)
    val visibilityState = visibilityFlow.asStateFlow()

    init {
        // Throws IllegalStateException if the scope's context has no Job.
        val mainScope = coroutineScope.coroutineContext.job
        mainScope.invokeOnCompletion {
            cache.clear()
            seen.clear()
        }
    }

}
