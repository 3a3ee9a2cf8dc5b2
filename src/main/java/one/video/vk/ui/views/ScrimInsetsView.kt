/*
 * Draws two drawables at half opacity over the view's area, stacked vertically. The bottom one
 * always covers the lower half, and the top one covers the upper half only while drawTop is true.
 */
package one.video.vk.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import to.telnetor.mobile.R

class ScrimInsetsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) :
    View(context, attrs, defStyleAttrs) {

    /**
     * The !! throws during construction if the drawable resource cannot be resolved.
     */
    private val topScrim: Drawable = AppCompatResources.getDrawable(context, R.drawable.one_video_scrim_top)!!
    private val bottomScrim: Drawable = AppCompatResources.getDrawable(context, R.drawable.one_video_scrim_bottom)!!

    var drawTop: Boolean = true
        set(value) {
            // Invalidates only on a real change, so setting the same value again does not redraw.
            if (field != value) {
                field = value
                invalidate()
            }
        }

    init {
        // 128 of the 0 to 255 alpha range gives roughly half opacity, set once for the life of the
        // view.
        topScrim.alpha = 128
        bottomScrim.alpha = 128
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val w = width
        val h = height
        // The bounds are recomputed on every draw, so a resize needs no extra handling. Integer
        // division gives the bottom half the odd pixel: with a height of 101, the top covers 0 to
        // 50 and the bottom covers 50 to 101.
        val h2 = h / 2
        if (drawTop) {
            topScrim.setBounds(0, 0, w, h2)
            topScrim.draw(canvas)
        }
        bottomScrim.setBounds(0, h2, w, h)
        bottomScrim.draw(canvas)
    }
}
