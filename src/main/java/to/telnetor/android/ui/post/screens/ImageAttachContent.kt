/*
 * Holds the arguments of one ImageAttach call, including the attach key and the modifier, and
 * repeats that call for each Composer passed in. It uses the stored changed value rather than the
 * argument of the same name, and sets the lowest bit before a_2.m1.
 */
package to.telnetor.android.ui.post.screens

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import coil.a_2
import dimens.EventHandler
import model.PostAttachState
import model.PostCommentContract.PostCommentEvent

internal class ImageAttachContent(
    private val imageAttach: PostAttachState.ImageAttach,
    private val attachKey: String,
    private val eventHandler: EventHandler<PostCommentEvent.AttachEvent>,
    private val imageHeight: Float,
    private val modifier: Modifier,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        ImageAttach(
            imageAttach = imageAttach,
            attachKey = attachKey,
            eventHandler = eventHandler,
            imageHeight = imageHeight,
            modifier = modifier,
            composer = composer,
            changed = a_2.m1(this.changed or 1),
        )
    }
}
