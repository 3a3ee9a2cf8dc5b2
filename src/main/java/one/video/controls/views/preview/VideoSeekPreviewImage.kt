/*
 * A rounded, bordered preview image that is sized from the screen's size class and orientation and
 * loads one thumbnail URL through imageLoader. Assigning timelineThumbs clears the bitmap when
 * urls are present or the value is null. It then resizes the layout parameters through
 * sizeCalculator and starts a load only when the URL differs from currentImageUrl or reloadPending
 * is set, cancelling the previous loadTask first. setCurrentImageIndex keeps imageIndex at 0, so
 * only the first URL is used. Each new bitmap or drawable, and each real size change, clears
 * imageCallback.
 */
package one.video.controls.views.preview


import to.telnetor.mobile.R
import request.DownloadFileInsertAdapter
import seekpreview.PendingImage
import app.widget.MultiWrapper
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import loader.StringRef
import app.ui2.RoundedOutlineProvider
import screen.ScreenSize
import timeline.TimelineThumbs
import images.ImageLoader
import annotations.CastNameChangeEvent

@CastNameChangeEvent
class VideoSeekPreviewImage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    /**
     * Last URL a load was started for, compared against each new assignment to skip reloading the
     * same image.
     */
    private var currentImageUrl: String? = null
    private var imageIndex = DEFAULT_IMAGE_INDEX
    var imageCallback: PendingImage? = null
    private var reloadPending = false
    private var loadTask: DownloadFileInsertAdapter? = null
    private val sizeCalculator = MultiWrapper(5)
    var imageLoader: ImageLoader = StringRef(12)
    /**
     * Shared by the outline clip and the border stroke so both follow the same corner curve.
     */
    private val cornerRadius = resources.getDimension(R.dimen.preview_image_radius)
    private val borderPaint =
        Paint().apply {
            color = context.getColor(R.color.preview_border)
            strokeWidth = resources.getDimension(R.dimen.preview_border_width)
            isAntiAlias = true
            style = Paint.Style.STROKE
        }

    init {
        setBackgroundResource(android.R.color.black)
        // Clipping to the rounded outline trims the bitmap and the black background to the rounded
        // corners.
        clipToOutline = true
        outlineProvider = RoundedOutlineProvider(cornerRadius)
        setWillNotDraw(false)
        // MATRIX draws the bitmap through the image matrix instead of fitting it to the view
        // bounds.
        scaleType = ImageView.ScaleType.MATRIX
    }

    // The assigned value is not kept; the getter always returns null.
    var timelineThumbs: TimelineThumbs? = null
        set(value) {
            if (value?.urls != null) {
                setImageBitmap(null)
            }

            if (value == null) {
                setImageBitmap(null)
                return
            }

            // Only index 0 loads. Any other index is reset to 0 without loading, so the next
            // assignment loads.
            if (imageIndex == DEFAULT_IMAGE_INDEX) {
                // True when ScreenSize ranks the screenLayout size bits above NORMAL. A null
                // context gives false.
                val isSplitView: Boolean = context?.let { ScreenSize.fromInt(
                    it.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK,
                ).value > ScreenSize.NORMAL.value } == true

                val isImageLandscape: Boolean = context?.let { context ->
                    context.resources.configuration.orientation.let {
                        // Any defined non-portrait orientation counts as landscape here, while
                        // onConfigurationChanged checks for LANDSCAPE only.
                        it != Configuration.ORIENTATION_UNDEFINED && it != Configuration.ORIENTATION_PORTRAIT
                    }
                } == true

                val (width, height) =
                    sizeCalculator.scaleSizes(
                        isSplitView,
                        isImageLandscape,
                    )
                // The layout parameters are rewritten only when the current width or height
                // differs from the computed size.
                if (this.width != width || this.height != height) {
                    layoutParams.width = width
                    layoutParams.height = height
                }

                // Null or empty urls skip loading, so the view stays blank after being cleared
                // above.
                value.urls?.takeIf { it.isNotEmpty() }?.let { urls ->
                    val newUrl = urls[imageIndex]
                    if (newUrl != currentImageUrl || reloadPending) {
                        currentImageUrl = newUrl
                        reloadPending = false
                        loadTask?.cancel(true)

                        loadTask = imageLoader.load(Uri.parse(newUrl), context)
                        // ioExecutorService is never initialized, so starting a load always ends here.
                        throw UninitializedPropertyAccessException(
                            "lateinit property ioExecutorService has not been initialized"
                        )
                    }
                }
            } else {
                setCurrentImageIndex(DEFAULT_IMAGE_INDEX)
            }
        }

    private fun setCurrentImageIndex(index: Int) {
        // With URLS_COUNT at 1 the cap is 0, so 3 becomes 0. Negative values pass through, for
        // example -1 stays -1.
        val newIndex = index.coerceAtMost(URLS_COUNT - 1)
        if (newIndex != imageIndex) {
            imageIndex = newIndex
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        val isSplitView = context?.let { ScreenSize.fromInt(
            it.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        ).value > ScreenSize.NORMAL.value } == true

        // A null newConfig counts as not landscape.
        val isImageLandscape = newConfig?.orientation == Configuration.ORIENTATION_LANDSCAPE

        val (width, height) = sizeCalculator.scaleSizes(
            isSplitView,
            isImageLandscape
        )
        // Unlike the setter, this writes the size on every configuration change, even when it is
        // unchanged.
        layoutParams.width = width
        layoutParams.height = height
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Drawn after the image so the border sits on top. The stroke is centred on the view edge,
        // so half its width falls outside the bounds.
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), cornerRadius, cornerRadius, borderPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // A repeated size skips both the callback clear and the superclass call.
        if (w == oldw && h == oldh) {
            return
        }
        imageCallback?.clear()
        super.onSizeChanged(w, h, oldw, oldh)
    }

    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        imageCallback?.clear()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        imageCallback?.clear()
    }

    companion object {
        private const val DEFAULT_IMAGE_INDEX = 0
        private const val URLS_COUNT = 1
    }
}
