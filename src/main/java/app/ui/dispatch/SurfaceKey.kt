package app.ui.dispatch

import android.view.Surface
import app.player2.ExoVideoPlayer

/** Identity is based on the owner only; the surface is not compared. */
class SurfaceKey(val owner: ExoVideoPlayer, val surface: Surface?) {
    /**
     * Keys for one player match even with different surfaces.
     */
    override fun equals(other: Any?): Boolean = other is SurfaceKey && owner == other.owner
    override fun hashCode(): Int = owner.hashCode()
}
