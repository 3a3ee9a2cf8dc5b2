package to.telnetor.android.ui.videostream

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.lazy.LazyListState
import to.telnetor.android.domain.interactors.VideoStreamsUiGlobalStateHolder

class StreamAboutHolder(
  val aboutStreamTabListState: LazyListState,
  val fullscreenAboutStreamTabListState: LazyListState,
  val source: VideoStreamsUiGlobalStateHolder,
  coroutineScope: CoroutineScope
) {
  /**
   * Both are seeded synchronously from the current global state (non-null when the holder is
   * built), so they hold values before the init coroutine runs.
   */
  val primaryTitle = mutableStateOf(source.state.value!!.showDrawerInFullscreenMode)
  val secondaryTitle = mutableStateOf(source.state.value!!.currentTab)

  init {
    // The job is not kept, so only the caller's scope can cancel it.
    coroutineScope.launch(block = CollectStateCoroutine2(this))
  }
}
