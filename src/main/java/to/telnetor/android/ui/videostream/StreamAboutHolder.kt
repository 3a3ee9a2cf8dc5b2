package to.telnetor.android.ui.videostream

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lazylayout.FeedPagerState
import to.telnetor.android.domain.interactors.VideoStreamsUiGlobalStateHolder

class StreamAboutHolder(
  val aboutStreamTabListState: FeedPagerState,
  val fullscreenAboutStreamTabListState: FeedPagerState,
  val source: VideoStreamsUiGlobalStateHolder,
  coroutineScope: CoroutineScope
) {
  /**
   * Both are seeded synchronously from the current global state, so they hold values before the
   * init coroutine runs.
   */
  val primaryTitle = mutableStateOf(source.state.value.showDrawerInFullscreenMode)
  val secondaryTitle = mutableStateOf(source.state.value.currentTab)

  init {
    // The job is not kept, so only the caller's scope can cancel it.
    coroutineScope.launch(block = CollectStateCoroutine2(this))
  }
}
