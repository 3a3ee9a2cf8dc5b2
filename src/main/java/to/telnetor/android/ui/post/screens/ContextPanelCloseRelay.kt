/*
 * Forwards each call to the stored onClose callback and adds nothing of its own.
 */
package to.telnetor.android.ui.post.screens

internal class ContextPanelCloseRelay(private val onClose: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClose()
    }
}
