/*
 * Lazy-list item content that shows the teaser view for a post and passes subscribe and buy taps
 * to the given callbacks; the subscribe callback receives a post id.
 */
package to.telnetor.android.ui.post.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import om.PostScreenStateData
import to.telnetor.android.ui.components.feed.TeaserPostView

internal class PostContentExceptComments4(
    private val postViewState: PostScreenStateData,
    private val onClickSubscribe: (postId: String) -> Unit,
    private val onClickBuy: () -> Unit
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer, changed: Int
    ) {
        // When the flags report no change and the composer is skipping, the teaser is not redrawn.
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            TeaserPostView(
                teaseModel = postViewState.teaser,
                onPostSubscribeClick = onClickSubscribe,
                onPostBuyClick = onClickBuy,
                composer = composer,
                8
            )
        }
    }
}
