/*
 * Composes one image attachment item inside a ConstraintLayout, running as the layout's content
 * block with a Composer and change flags. If the composer can skip and the flags allow it, earlier
 * output is kept. Otherwise it resets the scope, takes three references and composes three
 * children, each constrained through ConstraintLayoutScope.a. The children are the image, a remove
 * icon shown only when isEnabled is true, and an upload-state view. The upload-state constraint
 * block is stored in the composer and rebuilt only when the first reference changes.
 */
package to.telnetor.android.ui.post.screens

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayoutScope
import kotlin.jvm.internal.Lambda
import of.Unit
import dimens.EventHandler
import om.PostAttachState
import om.PostCommentEvent
import wf.Action
import wf.BiCallback
import wf.ItemCallback

/**
 * Captures everything the content block needs from the enclosing composable, so each recomposition
 * of the layout content uses the same item data.
 */
class ImageAttachItemConstraintLayoutLambda(
    internal val scope: ConstraintLayoutScope,
    internal val onHelpersChanged: Action,
    internal val imageAttach: PostAttachState.ImageAttach,
    internal val attachKey: String,
    internal val eventHandler: EventHandler<PostCommentEvent.Input.AttachEvent>,
    internal val imageHeight: Float,
    internal val dirty: Int,
    internal val isEnabled: Boolean
) : Lambda<Any>(2), BiCallback {
    internal val changed: Int = 6

    override fun invoke(p1: Any, p2: Any): Any {
        val composer = p1 as Composer
        val changed = (p2 as Number).toInt()
        // Content is emitted when the flag check passes or when the composer is not skipping; only
        // when both fail does the else branch reuse the previous output.
        if ((changed and 0xB) xor 2 != 0 || !composer.skipping) {
            val realScope = scope
            // Reset the scope before the children are laid out again
            realScope.a.clear()
            realScope.c = 0
            // The references holder is created once and cached on the scope
            if (realScope.b == null) {
                realScope.b = realScope.b_2()
            }
            // The three references are taken in a fixed order: the first constrains the image, the
            // second the remove icon and the third the upload state.
            val imageAttachItemLayoutFirst = realScope.b()
            val imageAttachItemLayoutSecond = realScope.b()
            val imageAttachItemUploadStateLayout = realScope.b()
            run {
                val declaredModifier = ConstraintLayoutScope.a(
                    Modifier,
                    imageAttachItemLayoutFirst,
                    ImageAttachItemLayoutFirst
                )
                ImageAttach(imageAttach, attachKey, eventHandler, imageHeight, declaredModifier,
                    composer,
                    dirty shl 3 and 112 or (dirty shr 3 and 14) or (dirty shr 3 and 896) or (dirty shr 3 and 7168)
                )
                // The replaceable group keeps the slot layout after it stable, so switching
                // isEnabled inserts or drops only the icon's slots.
                composer.startReplaceableGroup(-2059222266)
                if (isEnabled) {
                    RemoveAttachIcon(
                        attachKey = attachKey,
                        eventHandler = eventHandler,
                        modifier = ConstraintLayoutScope.a(
                            Modifier,
                            imageAttachItemLayoutSecond,
                            ImageAttachItemLayoutSecond
                        ),
                        composer,
                        (dirty shr 6 and 112) or (dirty and 14)
                    )
                }
                composer.endReplaceableGroup()
                composer.startReplaceableGroup(1157296644)
                // composer.changed compares the reference with the value stored from the last
                // composition, so an equal reference with a non-empty remembered slot reuses the
                // existing block.
                val refChanged = composer.changed(imageAttachItemLayoutFirst)
                val remembered = composer.rememberedValue()
                // The constrain block depends on the first reference, so it is remembered per reference
                val constrainBlock = if (refChanged || remembered === Composer.Empty) {
                    val new = ImageAttachItemCallback(imageAttachItemLayoutFirst)
                    composer.updateRememberedValue(new)
                    new
                } else {
                    remembered
                }
                composer.endReplaceableGroup()
                ImageAttachItemUploadState(
                    image = imageAttach,
                    modifier = ConstraintLayoutScope.a(
                        Modifier,
                        imageAttachItemUploadStateLayout,
                        constrainBlock as ItemCallback
                    ),
                    composer,
                    (dirty shr 3) and 14
                )
            }
        } else {
            // Leaves every child in this group as it was last composed.
            composer.skipToGroupEnd()
        }
        return Unit.INSTANCE
    }
}
