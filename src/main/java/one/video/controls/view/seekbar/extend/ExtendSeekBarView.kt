/*
 * A horizontal strip of seek-preview frames, laid out as a RecyclerView from the inflated layout
 * and fed by a preview adapter. Touches on the list go to a preview seek touch listener while
 * horizontal dragging is enabled. When dragging is disabled, touches are swallowed instead. Each
 * measure pass pads the list by half the view's width on both sides, so with padding clipping off
 * the first frame sits at the middle at rest. Each time the view becomes visible, the list scrolls
 * back to its first frame. The style setter enforces fixed start and end margins.
 */
package one.video.controls.view.seekbar.extend

import app.player.events.VideoActionHandler
import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.media.session.u_2
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import image.ImageLoader
import to.telnetor.mobile.R
import app.ui.seekpreview.PreviewAdapter
import seekpreview.PreviewSeekTouchListener
import seekbar.VideoSideEffectHandler
import app.player.state.ExtendSeekBarViewState
import app.video.controls.ControlsStyle
import ui.seekpreview.TimelineImages

@SuppressLint("ClickableViewAccessibility")
class ExtendSeekBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0) {

    /**
     * Inflated with this view as parent. Its child, cast to RecyclerView, is looked up again in
     * init, onMeasure and onVisibilityChanged.
     */
    private val binding =
        u_2.inflate(LayoutInflater.from(context), this)

    /**
     * Shared by the list and setImageLoader, which writes its loader straight into the adapter.
     */
    private val adapter = PreviewAdapter()

    private var videoActionHandler: VideoActionHandler? = null
    private var videoSideEffectHandler: VideoSideEffectHandler? = null

    private var imageLoaderHandler: ExtendSeekBarViewState? = null

    private val imageRadius = resources.getDimension(R.dimen.thumbnail_radius)

    /**
     * Truncated to whole pixels. The controlsStyle setter applies it as both the start margin and
     * the end margin.
     */
    private val horizontalMarginPx = context.resources
        .getDimension(R.dimen.extend_seek_bar_horizontal_margin).toInt()

    private var horizontalDragEnabled = true

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    fun getVideoActionHandler() = videoActionHandler

    fun setVideoActionHandler(v: VideoActionHandler?) {
        videoActionHandler = v
    }

    fun getVideoSideEffectHandler() = videoSideEffectHandler

    fun setVideoSideEffectHandler(v: VideoSideEffectHandler?) {
        videoSideEffectHandler = v
    }

    fun setHorizontalDragEnabled(v: Boolean) {
        horizontalDragEnabled = v
    }

    /**
     * The stored style is not read when computing margins. Any assignment only re-applies the
     * fixed margin, and only when the layout params are margin params, so nothing happens before
     * the view has layout params.
     */
    var controlsStyle: ControlsStyle = ControlsStyle.DEFAULT
        set(value) {
            field = value
            // Keep the horizontal margins in sync with the configured margin
            (layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                if (params.marginStart != horizontalMarginPx) {
                    params.marginStart = horizontalMarginPx
                    // Reassigning layoutParams makes the view request a new layout. Changing
                    // fields on the params object alone would not.
                    layoutParams = params
                }
            }
            (layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                if (params.marginEnd != horizontalMarginPx) {
                    params.marginEnd = horizontalMarginPx
                    layoutParams = params
                }
            }
        }

    fun getImageLoader(): ImageLoader? = null

    fun setImageLoader(v: ImageLoader?) {
        adapter.imageLoader = v
    }

    fun getTimelineImages(): TimelineImages? = null

    fun setTimelineImages(value: TimelineImages?) {
        value ?: return

    }


    init {
        binding.apply {
            val seekPreviewRecyclerView = c_3 as RecyclerView

            adapter.frames = emptyList()

            seekPreviewRecyclerView.adapter = adapter
            seekPreviewRecyclerView.layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

            // Lets frames draw inside the half-width padding added in onMeasure instead of being
            // cut off at the padded edge.
            seekPreviewRecyclerView.setClipToPadding(false)

            seekPreviewRecyclerView.addOnScrollListener(ScrollListener())

            val seekTouchListener = PreviewSeekTouchListener(this@ExtendSeekBarView)
            // When horizontal drag is off, returning true consumes the touch without forwarding
            // it, so the list cannot be scrolled by finger.
            seekPreviewRecyclerView.setOnTouchListener { v, event ->
                if (horizontalDragEnabled) seekTouchListener.onTouch(v, event) else true
            }
        }
    }

    inner class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

            if (!isVisible) return
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Runs after super so measuredWidth is current. For a width of 1080 px, each side gets 540
        // px of padding, so frame 0 starts at the horizontal centre.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        (binding.c_3 as RecyclerView).apply {
            setPadding(
                this@ExtendSeekBarView.measuredWidth / 2,
                0,
                this@ExtendSeekBarView.measuredWidth / 2,
                0
            )
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        // Checks this view's own visibility rather than changedView. The reset then also runs when
        // an ancestor becomes visible while this view is already VISIBLE.
        if (getVisibility() == View.VISIBLE) {
            // Posted so the scroll runs after the pending layout, once the list has been measured
            // with its new padding.
            post {
                (binding.c_3 as RecyclerView).apply {
                    val position = DEFAULT_INDEX
                    scrollToPosition(position)
                    val linearLayoutManager = (layoutManager as LinearLayoutManager)
                    // DEFAULT_INDEX serves as both the position and the pixel offset, placing
                    // frame 0 flush against the padded start edge.
                    linearLayoutManager.scrollToPositionWithOffset(position, DEFAULT_INDEX)
                }
            }
        }
    }
}
