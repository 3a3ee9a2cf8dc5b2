/*
 * Lazy-list item content that places a spacer, then the feed posts and a second spacer, below the
 * post body.
 */
package to.telnetor.android.ui.post.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import om.PostScreenStateData
import to.telnetor.android.ui.components.feed.FeedPost
import to.telnetor.android.ui.components.Spacer

internal class PostContentExceptComments5(
    private val postViewState: PostScreenStateData
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer, changed: Int
    ) {
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            Spacer(0.0f, 15, 48, 1, composer)
            // With an empty feedPosts list only the first spacer is drawn, so no empty feed block
            // appears.
            if (postViewState.feedPosts.isNotEmpty()) {
                FeedPost(postViewState.feedPosts, null, null, composer, 8, 6)
                Spacer(0.0f, 20, 48, 1, composer)
            }
        }
    }
}
