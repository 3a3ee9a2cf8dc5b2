/*
 * Holds the arguments of one ImageAttachItem call for a single attachKey and repeats the call for
 * each Composer passed in. Unlike AttachItemContent, which moves bits of dirty, it passes its
 * stored changed value, lowest bit set, through a_2.m1.
 */
package to.telnetor.android.ui.post.screens

import androidx.compose.runtime.Composer
import coil.a_2
import dimens.EventHandler
import model.PostAttachState
import model.PostCommentContract.PostCommentEvent

internal class ImageAttachItemContent(
    private val attachKey: String,
    private val imageAttach: PostAttachState.ImageAttach,
    private val isEnabled: Boolean,
    private val eventHandler: EventHandler<PostCommentEvent.AttachEvent>,
    private val imageHeight: Float,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        ImageAttachItem(
            attachKey = attachKey,
            imageAttach = imageAttach,
            isEnabled = isEnabled,
            eventHandler = eventHandler,
            imageHeight = imageHeight,
            composer = composer,
            changed = a_2.m1(this.changed or 1),
        )
    }
}
