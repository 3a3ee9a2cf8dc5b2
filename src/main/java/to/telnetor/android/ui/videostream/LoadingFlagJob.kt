/*
 * When invoked with true, scrolls the list back to its first item and, once that scroll returns,
 * clears the stored flag. Otherwise it does nothing.
 */
package to.telnetor.android.ui.videostream

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

class LoadingFlagJob(private val pagerState: LazyListState, private val store: MutableState<Boolean>) : suspend (Boolean) -> Unit {

    override suspend fun invoke(metadata: Boolean) {
        if (metadata) {
            pagerState.scrollToItem(0, 0)
            this.store.value = false
        }
    }
}
