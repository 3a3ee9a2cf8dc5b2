/*
 * Releases the current EGL surface holder and wraps the new Surface in a fresh one; a null surface
 * leaves none.
 */
package one.video.gl

import android.view.Surface

internal class RendererItemSetOutputSurface(
    private val item: RendererItem,
    private val surface: Surface?
) : () -> Unit {

    override fun invoke() {
        item.surfaceRenderer?.release()
        item.surfaceRenderer = surface?.let {
            EglSurfaceHolder(item.display, item.context, it)
        }
    }
}
