/*
 * Wraps the scope, flow, transform and sink in an M1_2 handler, then passes that handler with the
 * repository to f2.c.
 */
package app.callbacks3

import F.M1_2
import F.a1
import F.f2

suspend fun collectSuspendContinuation(
    scope: kotlinx.coroutines.CoroutineScope,
    repository: R0.w_2,
    flow: xa.l_2,
    transform: (Any?) -> Any?,
    sink: a1
) {
    val handler = M1_2(scope, flow, transform, sink, null)
    f2.c(repository, handler)
}
