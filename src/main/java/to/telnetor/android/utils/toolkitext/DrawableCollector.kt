/*
 * Turns each drawable emitted by an image flow into a Compose painter and installs it in a
 * PhotoAsyncPainter. The old inner painter is told it was forgotten before the swap, and the new
 * one is told it was remembered after it, so painters that track remembering start and stop with
 * their use.
 */
package to.telnetor.android.utils.toolkitext

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.compose.runtime.RememberObserver
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.ColorPainter
import com.google.accompanist.drawablepainter.DrawablePainter
import kotlinx.coroutines.flow.FlowCollector

class DrawableCollector(private val painter: PhotoAsyncPainter) : FlowCollector<Drawable?> {

    override suspend fun emit(value: Drawable?) {
        // The painter property reads painterState, so the old painter must be captured before the
        // assignment below replaces it.
        val oldPainter = painter.painter

        (oldPainter as? RememberObserver)?.onForgotten()

        // Bitmaps and solid colours get light painters. Null clears the image. Any other drawable
        // is mutated first, so changes made while drawing stay off its shared state.
        val newPainter = when (value) {
            is BitmapDrawable -> value.bitmap.asImageBitmap().let { image -> BitmapPainter(image) }
            is ColorDrawable -> ColorPainter(Color(value.color))
            null -> EmptyPainter
            else -> DrawablePainter(value.mutate())
        }

        painter.painterState.value = newPainter

        (painter.painter as? RememberObserver)?.onRemembered()
    }
}
