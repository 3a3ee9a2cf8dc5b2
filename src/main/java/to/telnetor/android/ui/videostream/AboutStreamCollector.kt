/*
 * Handles a listReadyFlow step, then launches ModelSelector on the IO dispatcher for the chat
 * list's first visible bottom item, if one exists.
 */
package to.telnetor.android.ui.videostream

import concurrency.AppSchedulers
import app.channel.q
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AboutStreamCollector(private val viewModel: VideoStreamViewModel) {

    suspend fun run(scope: CoroutineScope) {
        viewModel.listReadyFlow.q(ItemFilter())
        // A null anywhere in this chain launches nothing.
        viewModel.globalStateHolder.value
            ?.state
            ?.value
            ?.chatListFirstVisibleBottomItem
            ?.let { bottomItem ->
                scope.launch(AppSchedulers.ioDispatcher, block = ModelSelector(viewModel, bottomItem))
            }
    }
}
