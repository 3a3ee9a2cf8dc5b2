/*
 * Centres one seek preview image in a FrameLayout and turns off the border, outline clipping and
 * background that the image view otherwise draws. Timeline images and an image loader are passed
 * straight through to that image. Assigning seekBarView moves a playback callback built on this
 * layout from the old controls to the new ones.
 */
package one.video.controls.view.seekpreview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.db.query.LayoutBinding
import images.ImageLoader
import seekbar.api.VideoPlayerControls
import ui.seekpreview.SeekPreviewCallback
import ui.seekpreview.TimelineHost
import ui.seekpreview.TimelineImages
import views.ViewLookup

class FullSeekPreviewLayout(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), TimelineHost {

    private val binding: LayoutBinding

    init {
        // The layout is inflated before the lookup because the image can only be found once it is
        // a child. A missing image fails construction, and the message names its resource.
        LayoutInflater.from(context).inflate(2131558584, this)
        val seekPreviewImage = ViewLookup.findChildViewById(this, 2131362533) as SeekPreviewImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362533))
        binding = LayoutBinding(this, 24, seekPreviewImage)
        // These settings override the rounded outline and background that the image view sets in
        // its own constructor.
        seekPreviewImage.apply {
            showBorder = false
            clipToOutline = false
            outlineProvider = null
            setBackgroundColor(Color.TRANSPARENT)
        }
    }

    var seekBarView: VideoPlayerControls? = null
        set(value) {
            // The listener is removed from the old controls before it is added to the new ones, so
            // the old controls stop notifying this layout. Assigning the same object again removes
            // the listener and adds it back.
            field?.removePlaybackListener(listener)
            value?.addPlaybackListener(listener)
            field = value
        }

    override var timelineImages: TimelineImages?
        get() = null
        set(value) {
            (binding.child as SeekPreviewImageView).setBackgroundColor(Color.TRANSPARENT)
            (binding.child as SeekPreviewImageView).timelineImages = value
        }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        val maxWidth = measuredWidth
        // The spare space is split evenly on each side. A 400 px wide layout with a 300 px image
        // gives a left edge of 50 and a right edge of 350, and the bottom mirrors the top the same
        // way.
        val imageLeft =
            (maxWidth - (binding.child as SeekPreviewImageView).measuredWidth) / 2
        val imageTop =
            (measuredHeight - (binding.child as SeekPreviewImageView).measuredHeight) / 2

        (binding.child as SeekPreviewImageView).layout(
            imageLeft,
            imageTop,
            maxWidth - imageLeft,
            measuredHeight - imageTop
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setImageLoader(imageLoader: ImageLoader) {
        (binding.child as SeekPreviewImageView).imageLoader = imageLoader
    }

    private val listener = SeekPreviewCallback(this, 0)

    override val view: View = this
}
