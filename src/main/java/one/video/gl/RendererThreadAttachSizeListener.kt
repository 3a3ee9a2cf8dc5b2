/*
 * Forwards a new video size to the listener by posting a ListenerNotification with code 3 on the
 * Handler.
 */
package one.video.gl

import android.os.Handler
import android.util.Size
import notifications.ListenerNotification

internal class RendererThreadAttachSizeListener(
    private val handler: Handler,
    private val listener: RendererListener
) : (Size) -> Unit {

    override fun invoke(size: Size) {
        handler.post(ListenerNotification(listener, 3, size))
    }
}
