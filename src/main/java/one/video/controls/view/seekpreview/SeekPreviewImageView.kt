/*
 * Draws a preview image clipped to a rounded outline. A thin border can be stroked over it, using
 * the same corner radius as the clip. The duration and position fields start at -1 and are written
 * by the layout that hosts this view.
 */
package one.video.controls.view.seekpreview

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import images.ImageLoader
import outline.RoundedOutlineProvider
import tasks.ViewTask
import ui.seekpreview.TimelineImages
import units.DisplayUnits

class SeekPreviewImageView(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    init {
        setBackgroundResource(2131233965)
        clipToOutline = true
        outlineProvider = RoundedOutlineProvider(outlineRadius)
        // MATRIX draws the drawable through the image matrix instead of scaling it to fit the view
        // bounds.
        scaleType = ImageView.ScaleType.MATRIX
    }

    var showBorder = true
        set(value) {
            // The view redraws only when the value actually changes, because onDraw reads this
            // flag to decide whether to stroke the border.
            if (field != value) {
                field = value
                invalidate()
            }
        }

    var duration: Long = -1L
    var position: Long = -1L

    init {
        ViewTask(14, this)
    }

    private val borderPaint = Paint().apply {
        color = context.getColor(2131100531)
        isAntiAlias = true
        // The 0.5 dp width is converted with the system display metrics, not with this view's
        // context.
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, Resources.getSystem().displayMetrics)
        style = Paint.Style.STROKE
    }

    private val imageMatrix = Matrix()

    var timelineImages: TimelineImages?
        get() = null
        set(value) {
        }

    var imageLoader: ImageLoader
        get() = throw RuntimeException("imageLoader is null")
        set(value) {
        }

    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
    }


    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (showBorder) {
            val width = width.toFloat()
            val height = height.toFloat()
            // The border is drawn after super so it sits on top of the image. The stroke is
            // centred on the view's edges, so its outer half falls outside the bounds.
            canvas.drawRoundRect(
                0f, 0f, width, height,
                outlineRadius, outlineRadius,
                borderPaint
            )
        }
    }

    companion object {
        val outlineRadius = DisplayUnits.toPixels(1, 6)
    }
}
