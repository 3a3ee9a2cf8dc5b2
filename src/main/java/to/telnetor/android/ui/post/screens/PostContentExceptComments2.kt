/*
 * Lazy-list item content that shows the post's text in the post typography, at full width with the
 * app's horizontal and vertical padding.
 */
package to.telnetor.android.ui.post.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import om.PostScreenStateData
import to.telnetor.android.theme.AppDimens
import to.telnetor.android.theme.AppTypography
import x9.padding

internal class PostContentExceptComments2(
    private val postViewState: PostScreenStateData
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer, changed: Int
    ) {
        // When the caller's flags report no change and the composer is skipping, the earlier
        // output is reused.
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The text comes from the state captured when this item was built, not read again at
            // draw time.
            val text = postViewState.text
            // Null or empty text emits nothing, so this list item then has no visible content.
            if (!text.isNullOrEmpty()) {
                Text(
                    text,
                    Modifier.fillMaxWidth().padding(AppDimens.horizontalPadding, AppDimens.verticalPadding),
                    0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    AppTypography.postText,
                    composer, 48, 1572864, 65532
                )
            }
        }
    }
}
