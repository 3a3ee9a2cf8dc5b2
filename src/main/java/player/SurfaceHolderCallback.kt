/*
 * Forwards the SurfaceHolder's surface to the video surface controller when the surface is created
 * and on every change, and clears it with null when the surface is destroyed.
 */
package player

import android.view.SurfaceHolder

class SurfaceHolderCallback(private val sink: VideoSurfaceController) : SurfaceHolder.Callback {

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        sink.setSurface(holder.surface)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        sink.setSurface(holder.surface)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        sink.setSurface(null)
    }
}
