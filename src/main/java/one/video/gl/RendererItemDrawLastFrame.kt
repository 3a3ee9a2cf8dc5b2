/*
 * Renders the latest video frame from the item's external texture into the output surface, then
 * swaps buffers and reports the frame timestamp. First it syncs the scene's video and surface
 * sizes and clears the surface to black. If the PlainGLScene has a program, it binds the texture
 * and matrices and draws the quad through GL2ObjectImplDraw. The first successful swap marks the
 * item ready and calls onReady once.
 */
package one.video.gl

import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.Matrix
import android.util.Size
import gles.GlUtils

/**
 * Draw current frame texture
 */
internal class RendererItemDrawLastFrame(
    private val item: RendererItem,
    private val videoSize: Size,
    private val thisRun: EglSurfaceHolder
) : (Size) -> Unit {

    override fun invoke(size: Size) {
        item.updateSurfaceSize(size)
        GLES20.glViewport(0, 0, size.width, size.height)
        GlUtils.checkGlError("glViewport")
        item.scene.apply {
            // Geometry is recomputed only when the video size or the surface size has changed, and
            // each change triggers its own update.
            if (videoSize != this@RendererItemDrawLastFrame.videoSize) {
                this.videoSize = this@RendererItemDrawLastFrame.videoSize
                updateGeometry()
            }
            if (size != surfaceSize) {
                surfaceSize = size
                updateGeometry()
            }
        }

        (item.scene as PlainGLScene).run {
            val holder = item.surfaceHolder
            // Clear color.
            GLES20.glClearColor(0f, 0f, 0f, 1f)
            GlUtils.checkGlError("glClearColor")
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
            GlUtils.checkGlError("glClear", 1285)

            prg?.let { program ->
                program.textureId = holder.textureId
                // Copies the SurfaceTexture's transform into the scene's transformMatrix; with no
                // surface texture, the matrix keeps its earlier contents.
                holder.surfaceTexture?.getTransformMatrix(transformMatrix)
                program.texMatrix = transformMatrix
                program.mvpMatrix = mvpMatrix
                val draw = GL2ObjectImplDraw(glObject.impl as GL2ObjectImpl)
                // Identity matrices stand in for a null MVP or texture matrix, so the non-null
                // uploads below don't throw.
                if (program.mvpMatrix == null) {
                    program.mvpMatrix = FloatArray(16).also { Matrix.setIdentityM(it, 0) }
                }
                if (program.texMatrix == null) {
                    program.texMatrix = FloatArray(16).also { Matrix.setIdentityM(it, 0) }
                }
                // Bind the external texture and draw the object with the program.
                GLES20.glUseProgram(program.programId)
                GlUtils.checkGlError("glUseProgram")
                GLES20.glUniformMatrix4fv(program.mvpMatrixHandle, 1, false, program.mvpMatrix!!, 0)
                GlUtils.checkGlError("glUniformMatrix4fv")
                GLES20.glUniformMatrix4fv(program.texMatrixHandle, 1, false, program.texMatrix!!, 0)
                GlUtils.checkGlError("glUniformMatrix4fv")
                // Sampler uniform 0 matches texture unit GL_TEXTURE0, which is activated next.
                GLES20.glUniform1i(program.textureHandle, 0)
                GlUtils.checkGlError("glUniform1i")
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
                GlUtils.checkGlError("glActiveTexture")
                GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, program.textureId)
                GlUtils.checkGlError("glBindTexture")
                draw(program)
                // Unbinds the texture and the program after the draw, so later GL work starts
                // without them bound.
                GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0)
                GlUtils.checkGlError("glBindTexture")
                GLES20.glUseProgram(0)
                GlUtils.checkGlError("glUseProgram")
            }
        }

        val doSwap = thisRun.swapBuffers()

        if (doSwap) {
            // If there is no surface texture, the reported timestamp is 0.
            item.onFrameTimestamp(item.surfaceHolder.surfaceTexture?.timestamp ?: 0L)
            if (!item.ready) {
                item.ready = true
                item.onReady()
            }
        }
    }
}
