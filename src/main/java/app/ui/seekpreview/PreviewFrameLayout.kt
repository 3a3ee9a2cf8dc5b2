/*
 * Builds a square black seek-preview cell: a SeekPreviewImageView filling a frame whose side is
 * the seek_preview_frame_size dimension, truncated to whole pixels. A loader reaches the inner
 * view only through setImageLoader.
 */
package app.ui.seekpreview

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import imageloader.ImageLoader
import one.video.controls.view.seekpreview.SeekPreviewImageView
import to.telnetor.android.R

internal class PreviewFrameLayout(context: Context) : FrameLayout(
    context,
    null,
    0,
    0
) {
    val imageLoader: ImageLoader?
        get() = null

    private val imageView = SeekPreviewImageView(context)

    init {
        val size = resources.getDimension(R.dimen.seek_preview_frame_size).toInt()
        // With border, outline provider and outline clipping off, the black background covers the
        // full square.
        with(imageView) {
            this.setBackgroundColor(Color.BLACK)
            this.setShowBorder(false)
            this.outlineProvider = null
            this.clipToOutline = false
        }

        layoutParams = FrameLayout.LayoutParams(size, size)
        val imageParams: LayoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        )
        addView(imageView, imageParams)
    }

    fun setImageLoader(imageLoader: ImageLoader?) {
        // A null loader is skipped, so the inner view keeps any loader it already had.
        if (imageLoader != null) {
            imageView.setImageLoader(imageLoader)
        }
    }
}
