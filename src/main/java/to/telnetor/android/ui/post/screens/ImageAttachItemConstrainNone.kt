/*
 * A constraint block that leaves the scope unchanged; as a single object it holds no state.
 */
package to.telnetor.android.ui.post.screens

import androidx.constraintlayout.compose.ConstrainScope

internal object ImageAttachItemConstrainNone : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = Unit
}
