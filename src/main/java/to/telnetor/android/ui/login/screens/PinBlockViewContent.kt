package to.telnetor.android.ui.login.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Content for PinBlockView.
 *
 * Re-invokes PinBlockView with the captured parameters when its scope recomposes.
 */
private class PinBlockViewContent(
    private val size: Float,
    private val text: String,
    private val isActive: Boolean,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        p1: Composer,
        p2: Int,
    ) {
        // p2 is ignored. Bit 1 of the changed flags forces PinBlockView to run instead of skipping
        // with the same size, text and isActive.
        PinBlockView(size, text, isActive, p1, updateChangedFlags(changed or 1))
    }
}
