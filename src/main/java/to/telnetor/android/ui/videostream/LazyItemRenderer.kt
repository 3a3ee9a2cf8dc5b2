/*
 * Renders the stream details card from an Available stream state as a lazy-list item. The item
 * fades in and out as it enters or leaves the list, and it is padded on top and on both sides.
 */
package to.telnetor.android.ui.videostream

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import composables.StreamDetailsCard
import composables.itemFadeSpec

internal class LazyItemRenderer(
    private val state: VideoStreamState.Available,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        val fadeInSpec = itemFadeSpec()
        val fadeOutSpec = itemFadeSpec()
        StreamDetailsCard(
            state.content,
            with(scope) {
                // animateItem is a LazyItemScope member, so it can only be called inside
                // with(scope).
                Modifier.animateItem(fadeInSpec = fadeInSpec, fadeOutSpec = fadeOutSpec)
            }
                .padding(top = 18.dp)
                .padding(horizontal = 11.dp),
        )
    }
}
