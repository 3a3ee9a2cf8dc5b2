/*
 * Lazy-list item content that draws the post header from the screen state captured at construction
 * and routes author taps to onClickAuthor.
 */
package to.telnetor.android.ui.post.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import om.PostScreenStateData
import to.telnetor.android.ui.components.feed.PostHeader

internal class PostContentExceptComments1(
    private val postViewState: PostScreenStateData,
    private val onClickAuthor: (authorName: String) -> Unit
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer, changed: Int
    ) {
        // When the caller's change flags mark nothing as changed and the composer is skipping, the
        // previous output is kept and the header is not drawn again.
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            PostHeader(
                postHeaderData = postViewState.header,
                onAuthorClick = onClickAuthor,
                composer = composer,
                8,
                0
            )
        }
    }
}
