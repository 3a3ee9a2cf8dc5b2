package app.photo

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

object EmptyPhotoPainter : Painter() {
    /**
     * Draws nothing.
     */
    override fun DrawScope.onDraw() {
    }

    // Same value PhotoPainter.intrinsicSize gives while it has no delegate (0x7FC00000_7FC00000).
    override val intrinsicSize: Size get() = Size.Unspecified
}
