/*
 * Holds the arguments of one Attach call and repeats that call on each invoke with the Composer it
 * is given.
 */
package to.telnetor.android.ui.post.screens

import androidx.compose.runtime.Composer
import coil.a_2
import dimens.EventHandler
import model.PostAttachState
import model.PostCommentContract.PostCommentEvent

internal class AttachListContent(
    private val isEnabled: Boolean,
    private val attach: PostAttachState.Attach,
    private val eventHandler: EventHandler<PostCommentEvent.AttachEvent>,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // this.changed is the constructor value, because the parameter of the same name shadows
        // it. Its lowest bit is set before it passes through a_2.m1.
        Attach(
            isEnabled = isEnabled,
            attach = attach,
            eventHandler = eventHandler,
            composer = composer,
            changed = a_2.m1(this.changed or 1),
        )
    }
}
