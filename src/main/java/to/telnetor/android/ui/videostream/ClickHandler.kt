/*
 * Forwards each click, cast to a VideoStreamTab, to AboutScreenKt.logClickTabStreamPage along with
 * the stored content state and orientation holder; both kind branches make the same call.
 */
package to.telnetor.android.ui.videostream

import app.videostream.ui.AboutScreenKt

class ClickHandler(
    private val contentState: Available,
    private val callback: VideoStreamOrientationStateHolder,
    private val kind: Int,
) : Function1<Any?, Unit> {

    override fun invoke(p: Any?) {
        when (kind) {
            0 -> AboutScreenKt.logClickTabStreamPage(p as VideoStreamTab, contentState, callback)
            else -> AboutScreenKt.logClickTabStreamPage(p as VideoStreamTab, contentState, callback)
        }
    }
}
