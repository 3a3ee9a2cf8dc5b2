/*
 * Holds the arguments of one ContextPanel call and repeats it with each Composer passed in. The
 * stored changed value, with its lowest bit set, goes through a_2.m1.
 */
package to.telnetor.android.ui.post.screens

import androidx.compose.runtime.Composer
import coil.a_2

internal class ContextPanelItemContent(
    private val isEnabled: Boolean,
    private val iconResId: Int,
    private val text: String,
    private val onClose: () -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        ContextPanel(
            iconResId = iconResId,
            text = text,
            onClose = onClose,
            isEnabled = isEnabled,
            composer = composer,
            changed = a_2.m1(this.changed or 1),
        )
    }
}
