/*
 * Posts a RendererNotification built from the listener alone onto the given Handler.
 */
package one.video.gl

import android.os.Handler

internal class RendererThreadAttachReady(
    private val handler: Handler,
    private val listener: RendererListener
) : () -> Unit {

    override fun invoke() {
        handler.post(RendererNotification(listener))
    }
}
