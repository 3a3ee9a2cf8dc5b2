/*
 * Posts a RendererNotification carrying the frame timestamp to the listener through the Handler.
 */
package one.video.gl

import android.os.Handler

internal class RendererThreadAttachTimestamp(
    private val handler: Handler,
    private val listener: RendererListener
) : (Long) -> Unit {

    override fun invoke(it: Long) {
        handler.post(RendererNotification(listener, it))
    }
}
