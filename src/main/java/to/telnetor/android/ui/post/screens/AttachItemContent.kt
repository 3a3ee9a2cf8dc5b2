/*
 * Draws one item of the image attach list. It looks up the entry at the given index in a list
 * fixed at construction, then draws ImageAttachItem followed by a spacer. Before drawing, it fills
 * in the composer flags for the scope and the index, so the item can be skipped when the flags
 * show no change.
 */
package to.telnetor.android.ui.post.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import dimens.EventHandler
import model.PostAttachState
import model.PostCommentContract.PostCommentEvent
import to.telnetor.android.ui.components.Spacer

public class AttachItemContent(
    private val items: List<Map.Entry<String, PostAttachState.ImageAttach>>,
    private val isEnabled: Boolean,
    private val eventHandler: EventHandler<PostCommentEvent.AttachEvent>,
    private val imageHeight: Float,
    private val dirty: Int,
) : LazyItemScope.(Int, Composer, Int) -> Unit {
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        var composerChanged = changed
        // When the 0xe bits are all zero, the composer is asked about the scope, and 4 (changed)
        // or 2 (same) is set.
        if ((composerChanged and 0xe) == 0) {
            composerChanged = composerChanged or if (composer.changed(itemScope)) 4 else 2
        }
        // This does the same for the index in the 0x70 bits, setting 0x20 or 0x10. Example: with
        // zero passed in and nothing changed, the flags become 0x12. That is not 0x92 after
        // masking, so the skip below also needs 0x80 from the caller.
        if ((composerChanged and 0x70) == 0) {
            composerChanged = composerChanged or if (composer.changed(index)) 0x20 else 0x10
        }
        // Skips the item when neither the scope nor the index has changed.
        if ((composerChanged and 0x2db) == 0x92 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The index stays in range because AttachRowContent passes this same list's size as
            // the item count.
            val entry = items[index]
            // The dirty bits are moved before they reach ImageAttachItem: dirty's 0xe bits go to
            // 0x380, its 0x380 bits go to 0x1c00, and 0x6000 is always set. For dirty = 0xe the
            // value becomes 0x6380.
            ImageAttachItem(
                attachKey = entry.key,
                imageAttach = entry.value,
                isEnabled = isEnabled,
                eventHandler = eventHandler,
                imageHeight = imageHeight,
                composer = composer,
                changed = (dirty shl 3 and 0x1c00) or (dirty shl 6 and 0x380) or 0x6000,
            )
            // The spacer is drawn inside the same item, so it is keyed, moved and removed together
            // with its image.
            Spacer(4, 0.0f, 6, 2, composer)
        }
    }
}
