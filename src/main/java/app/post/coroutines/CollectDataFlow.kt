/*
 * Runs setLoadedAfterDelay per event from the wrapped scroll-to-bottom stream; collectLatest
 * cancels an unfinished run when another arrives.
 */
package app.post.coroutines

import app.channel.A0_2
import kotlinx.coroutines.flow.collectLatest
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel

suspend fun collectDataFlow(vm: PostScreenViewModel) {
    A0_2.x(vm.scrollToBottomEvents).collectLatest { setLoadedAfterDelay(vm) }
}
