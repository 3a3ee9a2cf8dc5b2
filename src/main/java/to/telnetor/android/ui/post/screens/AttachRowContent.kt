/*
 * Fills the attach row's lazy list from the attach's image map. The entries are copied to a list
 * once, and that one list feeds the item count, the per-index keys and content types, and the item
 * content. Because keys come from map keys, each item stays tied to its attach.
 */
package to.telnetor.android.ui.post.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import dimens.EventHandler
import model.PostAttachState
import model.PostCommentContract.PostCommentEvent

internal class AttachRowContent(
    private val attach: PostAttachState.Attach,
    private val isEnabled: Boolean,
    private val eventHandler: EventHandler<PostCommentEvent.AttachEvent>,
    private val imageHeight: Float,
    private val dirty: Int,
) : LazyListScope.() -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // An empty map gives zero items. Building the list once keeps the count and the index
        // lookups in agreement for this pass.
        val items = attach.images.entries.toList()
        lazyListScope.items(
            count = items.size,
            key = AttachItemKey(items, AttachEntryKey),
            contentType = AttachItemType(items, AttachItemContentType),
            itemContent = composableLambdaInstance(
                -632812321,
                true,
                AttachItemContent(
                    items = items,
                    isEnabled = isEnabled,
                    eventHandler = eventHandler,
                    imageHeight = imageHeight,
                    dirty = dirty,
                )
            ),
        )
    }
}
