/*
 * Feeds distinct values of a snapshotFlow built from KeyboardHeightSupplier into SendIdsLambda,
 * together with the view model and two holders.
 */
package app.post.screen

import androidx.compose.runtime.snapshotFlow
import app.collectors.SendIdsLambda
import app.smile.KeyboardHeightSupplier
import app.smile.KeyboardState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel

class PostScreenCoroutine(
    val scope: J.w0_2,
    val ioEvent: v1.e_2,
    val viewModel: PostScreenViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Both holders are created fresh on each invocation, counter from 0 and flag's a set to
        // KeyboardState.NONE, so a restarted coroutine starts from that state.
        val counter = ya.H_2(0)
        val flag = ya.J_2(0)
        flag.a = KeyboardState.NONE
        snapshotFlow(KeyboardHeightSupplier(scope, ioEvent, 3)).distinctUntilChanged().collect(SendIdsLambda(flag, counter, viewModel, 2))
    }
}
