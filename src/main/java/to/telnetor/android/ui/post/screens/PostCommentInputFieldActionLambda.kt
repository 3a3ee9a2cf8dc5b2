/*
 * A no-argument Action that does nothing, for places where a callback is required but no work is
 * wanted.
 */
package to.telnetor.android.ui.post.screens

import kotlin.jvm.internal.Lambda
import of.Unit
import wf.Action

internal object PostCommentInputFieldActionLambda : Lambda<Any>(0), Action {
    override fun invoke(): Any {
        return Unit.INSTANCE
    }
}
