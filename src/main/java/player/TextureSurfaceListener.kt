/*
 * Wraps a TextureView's SurfaceTexture in a Surface and hands it to the video surface controller.
 * It keeps that Surface in a field so size changes resend the same object and destruction can
 * release it.
 */
package player

import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView

class SurfaceTextureListener(private val sink: VideoSurfaceController) : TextureView.SurfaceTextureListener {
    var surface: Surface? = null
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        this.surface = Surface(surface)
        sink.setSurface(this.surface)
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        this.surface?.release()
        sink.setSurface(null)
        // Returning true tells TextureView to release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        sink.setSurface(this.surface)
    }

    /**
     * Frame updates need no action here, since the controller already holds the Surface.
     */
    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }
}
