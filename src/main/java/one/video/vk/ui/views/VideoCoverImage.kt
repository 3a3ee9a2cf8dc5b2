/*
 * An image view that places its picture with a matrix, computed by MatrixType.IMAGE_MATRIX from
 * the content scale type, the view size and the drawable's intrinsic size. Any change of size,
 * image or scale type recomputes the matrix and redraws.
 */
package one.video.vk.ui.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import one.video.view.VideoScaleType
import one.video.vk.ui.VideoResizer.MatrixType

class VideoCoverImage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Defaults to CROP, and each assignment recomputes the matrix even if the value is unchanged.
     */
    var contentScaleType: VideoScaleType = VideoScaleType.CROP
        set(value) {
            field = value
            updateMatrix()
        }

    /**
     * A single Matrix is reused for every update instead of being allocated each time.
     */
    private val matrix = Matrix()

    init {
        // The MATRIX scale type is needed so that imageMatrix takes effect.
        setScaleType(ImageView.ScaleType.MATRIX)
    }

    @Suppress("SENSELESS_COMPARISON")
    private fun updateMatrix() {
        // The parent constructor can call this before fields are initialised.
        if (matrix == null || contentScaleType == null) return
        // values holds scaleX, scaleY, translateX and translateY in that order. Without a
        // drawable, an intrinsic size of 0 by 0 is passed.
        val values = MatrixType.IMAGE_MATRIX
            .getMatrixValues(
                contentScaleType,
                width,
                height,
                drawable?.intrinsicWidth ?: 0,
                drawable?.intrinsicHeight ?: 0
            )
        matrix.setScale(values[0], values[1])
        // The translation is applied after the scale, so the offset is in view pixels and is not
        // scaled.
        matrix.postTranslate(values[2], values[3])
        imageMatrix = matrix
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateMatrix()
    }

    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        updateMatrix()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        updateMatrix()
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        updateMatrix()
    }
}
