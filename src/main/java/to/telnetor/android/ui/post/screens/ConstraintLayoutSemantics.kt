package to.telnetor.android.ui.post.screens

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.n_2

/**
 * Stores the [Measurer] of the constraint layout in its semantics.
 */
class ConstraintLayoutSemantics(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Sets the first property in n_2.a to measurer through n_2.b.
     */
    public override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        n_2.b.a(semanticsPropertyReceiver, n_2.a[0], measurer)
    }
}
