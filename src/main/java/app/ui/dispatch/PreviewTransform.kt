/*
 * Holds drawing state for one preview: geometry whose buffers pair GlDisplay's vertex and texture
 * arrays, two 4x4 matrices, optional input and output sizes, and a frame listener.
 */
package app.ui.dispatch

import android.opengl.Matrix
import app.player2.ExoVideoPlayer
import app.texture.TextureFrameListener
import app.videostream.ui.CompositeHolder

class PreviewTransform {
    val geometry = GlDisplay().apply {
        val vertexArray = GlDisplay.vertexArray
        val texArray = GlDisplay.texArray
        this.buffers = CompositeHolder(vertexArray, texArray)
    }
    val textureMatrix = FloatArray(16)
    /**
     * Starts as the identity matrix, so no model transform applies until changed.
     */
    val modelMatrix = FloatArray(16).apply {
        Matrix.setIdentityM(this, 0)
    }
    var inputSize: android.util.Size? = null
    var outputSize: android.util.Size? = null
    var frameListener: TextureFrameListener<ExoVideoPlayer>? = null
}
