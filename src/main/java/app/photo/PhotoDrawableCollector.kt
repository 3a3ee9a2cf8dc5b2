/*
 * Each drawable a photo load emits becomes a Compose painter stored in target, the state the
 * PhotoPainter draws from. Null gives EmptyPhotoPainter, a BitmapDrawable a BitmapPainter over its
 * bitmap, a ColorDrawable a ColorPainter of its colour, and any other drawable a DrawablePainter.
 */
package app.photo

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RememberObserver
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import com.google.accompanist.drawablepainter.DrawablePainter
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the drawables a photo request loads into the painter state of a PhotoPainter: the old
 * painter is forgotten before the swap and the new one remembered after.
 */
internal class PhotoDrawableCollector(val target: MutableState<Painter?>) : FlowCollector<Any?> {

    /**
     * The cast throws for any value that is neither a Drawable nor null.
     */
    override suspend fun emit(value: Any?) {
                val drawable = value as Drawable?
                val d = target
                (d.value as? RememberObserver)?.onForgotten()
                val painter: Painter = if (drawable == null) {
                    EmptyPhotoPainter
                } else if (drawable is BitmapDrawable) {
                    BitmapPainter(drawable.bitmap.asImageBitmap())
                } else if (drawable is ColorDrawable) {
                    ColorPainter(Color(drawable.color))
                } else {
                    // mutate() gives this painter a drawable whose state is not shared with other
                    // drawables from the same resource, so changes made while drawing do not reach
                    // them.
                    DrawablePainter(drawable.mutate())
                }
                d.value = painter
                (d.value as? RememberObserver)?.onRemembered()
    }
}
