/*
 * Creates a RendererItem for an owner on the renderer thread. Its input-surface callback fills the
 * shared Ref, and its size, ready and timestamp events are posted to the listener through the
 * Handler. The item is registered under its owner, and its scene gets a new GL2Program.
 */
package one.video.gl

import android.os.Handler
import android.view.Surface
import kotlin.jvm.internal.Ref
import notifications.ListenerNotification
import shader.GL2Program

internal class RendererThreadAttach(
    private val thread: RendererThread,
    private val inputSurface: Ref.ObjectRef<Surface?>,
    private val handler: Handler,
    private val listener: RendererListener,
    private val owner: Any
) : () -> Unit {

    override fun invoke() {
        val item = RendererItem(
            display = thread.glDisplay,
            context = thread.glContext,
            inputSurfaceCallback = RendererThreadAttachInputSurface(inputSurface),
            videoSizeListener = RendererThreadAttachSizeListener(handler, listener),
            onReady = RendererThreadAttachReady(handler, listener),
            onFrameTimestamp = RendererThreadAttachTimestamp(handler, listener)
        )
        // Any existing entry for the same owner is replaced by this item.
        thread.itemsByOwner[owner] = item
        thread.scenes.add(item.scene)
        (item.scene as PlainGLScene).prg = GL2Program()
        handler.post(ListenerNotification(listener, 2, inputSurface))
    }
}
