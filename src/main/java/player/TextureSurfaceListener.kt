package player

import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView

class SurfaceTextureListener(private val sink: VideoSurfaceController) : TextureView.SurfaceTextureListener {
    var surface: Surface? = null
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        // The Surface made here is kept so it can be released on destroy and sent again on a size
        // change.
        this.surface = Surface(surface)
        sink.setSurface(this.surface)
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        this.surface?.release()
        sink.setSurface(null)
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        sink.setSurface(this.surface)
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }
}
