package app.ui.state2

import androidx.compose.foundation.pager.PagerState

class ResumeCoroutine(private val viewModel: ScrollRequest,
                      private val flow: PagerState,
                      private val owner: TagsViewModel) {

    /**
     * scrollToPage suspends until the scroll ends, so a cancelled scroll never resets
     * suggestionsFlow and the request stays pending.
     */
    suspend operator fun invoke() {
        when (viewModel) {
            is ScrollToRequest -> {
                flow.scrollToPage(viewModel.page)
                // the request is handled once the pager has scrolled
                owner.suggestionsFlow.value = NoScrollRequest
            }

            is NoScrollRequest -> {
            }
        }
    }
}
