/*
 * Draws the owner's quad with a program that is already in use. It binds the position and
 * texture-coordinate buffers first, then disables both attribute arrays afterwards so later draws
 * don't read them.
 */
package one.video.gl

import android.opengl.GLES20
import gles.GlUtils
import shader.GL2Program

/**
 * Draw a rectangle.
 */
internal class GL2ObjectImplDraw(private val owner: GL2ObjectImpl) : (GL2Program) -> Unit {

    override fun invoke(useProgram: GL2Program) {
        with(owner) {
            GlUtils.bindBuffer(useProgram.positionAttrib, vertexBuffer)
            GlUtils.bindBuffer(useProgram.texCoordAttrib, textureBuffer)
            // Four vertices drawn as a triangle strip form two triangles covering the rectangle.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
            GlUtils.checkGlError("glDrawArrays", 1285)

            GLES20.glDisableVertexAttribArray(useProgram.positionAttrib)
            GlUtils.checkGlError("glDisableVertexAttribArray")
            GLES20.glDisableVertexAttribArray(useProgram.texCoordAttrib)
            GlUtils.checkGlError("glDisableVertexAttribArray")
        }
    }
}
