/*
 * Clears the whole output surface to opaque black and presents it. Before clearing, it tells the
 * item the new surface size and sets the viewport to cover that surface.
 */
package one.video.gl

import android.opengl.GLES20
import android.util.Size
import gles.GlUtils

internal class RendererItemDrawBlackScreen(
    private val item: RendererItem,
    private val thisRun: EglSurfaceHolder
) : (Size) -> Unit {

    override fun invoke(size: Size) {
        item.updateSurfaceSize(size)
        GLES20.glViewport(0, 0, size.width, size.height)
        GlUtils.checkGlError("glViewport")
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GlUtils.checkGlError("glClearColor")
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        GlUtils.checkGlError("glClear", 1285)
        thisRun.swapBuffers()
    }
}
