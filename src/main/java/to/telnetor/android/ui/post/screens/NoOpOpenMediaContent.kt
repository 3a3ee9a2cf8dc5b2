/*
 * Click handler for opening media content that does nothing when invoked.
 */
package to.telnetor.android.ui.post.screens

internal object NoOpOpenMediaContent : Function0<Unit> {
    override fun invoke() {

    }
}
