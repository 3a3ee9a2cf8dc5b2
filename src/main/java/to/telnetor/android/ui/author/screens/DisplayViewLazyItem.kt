/*
 * Renders the author header as a lazy-list item, reusing the captured view state and handler. It
 * skips the work when the change flags show nothing new and the composer can skip.
 */
package to.telnetor.android.ui.author.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import authorstate.AuthorEvent
import authorstate.AuthorViewState

internal class DisplayViewLazyItem(private val authorViewState: AuthorViewState,
                                   private val onEvent: (AuthorEvent) -> Unit,
                                   private val dirty: Int): (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Nothing changed and the composer allows skipping.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The flags for AuthorHeader come from the parent mask: shift right 12, keep bits
            // 0x70, then OR with 8. For example, dirty 0x10000 gives 0x10, which becomes 0x18.
            AuthorHeader(authorViewState, onEvent, composer, dirty shr 12 and 0x70 or 8)
        }
    }
}
