/*
 * Relays the view state's refreshing flag to the view model and to a loading state while collected
 * in the caller's coroutine.
 */
package app.ui.paging

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import app.ui.state.ViewState
import kotlinx.coroutines.CoroutineScope
import to.telnetor.android.ui.video.VideosViewModelBase

class ViewModelCollectCoroutine(private val viewState: ViewState, private val viewModel: VideosViewModelBase, private val loadingState: MutableState<Boolean>) {

    suspend fun CoroutineScope.invoke() {
        snapshotFlow { viewState.isRefreshing }.collect { refreshing ->
            if (refreshing) {
                // Reload is requested once per change to true, because repeated equal values are
                // not emitted. loadingState is set afterwards and follows the flag both ways.
                viewModel.onReloadRequested()
            }
            loadingState.value = refreshing
        }
    }
}
