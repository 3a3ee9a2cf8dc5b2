/*
 * Handles only messages whose what is 1, on the given looper, by calling the renderer's
 * scheduleRender; others are ignored.
 */
package app.ui.dispatch

import android.os.Handler
import android.os.Looper
import android.os.Message

class RenderHandler(val renderer: SurfaceRenderer, looper: Looper) : Handler(looper) {
    val messageType = 1
    override fun handleMessage(msg: Message) {
        if (msg.what == messageType) renderer.scheduleRender()
    }
}
