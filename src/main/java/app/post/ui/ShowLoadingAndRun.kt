/*
 * Coroutine body that sets isLoading to true and then suspends in A0_2.i. It runs over a C_2 built
 * from a snapshot flow of C0_2 on source and a BooleanNegateCollector, and calls onDone only after
 * A0_2.i returns.
 */
package app.post.ui

import B.C0_2
import B.M0_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import app.channel.A0_2
import app.channel.C_2
import kotlinx.coroutines.CoroutineScope

class ShowLoadingAndRun(
    private val onDone: () -> Unit,
    private val isLoading: MutableState<Boolean>,
    private val source: M0_2,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        isLoading.value = true
        A0_2.i(
            C_2(snapshotFlow(C0_2(source, 2)), BooleanNegateCollector(2), 2),
        )
        onDone()
    }
}
