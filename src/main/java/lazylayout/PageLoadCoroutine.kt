/*
 * Scrolls the feed pager to a page index and offset by wrapping the scope and state in a
 * SecondEvent and passing the current viewport density to PagedLoader.
 */
package lazylayout

import lazy.PagedLoader
import scrolling.ScopeReceiver

suspend fun PageLoadCoroutine(scope: ScopeReceiver, state: FeedPagerState, index: Int, offset: Int) {
    val event = SecondEvent(scope, state, 0)
    val density = (state.stateFlow.value as ViewportPage).density
    PagedLoader.scrollToPage(event, index, offset, 100, density)
}
