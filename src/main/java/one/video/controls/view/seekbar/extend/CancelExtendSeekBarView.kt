/*
 * An image button that, when tapped, asks the attached video action handler to cancel the extended
 * seek bar and then hides itself. Its background and cancel icon are loaded once, at construction.
 * The action and side-effect handlers are plain nullable slots that callers fill in afterwards, so
 * a tap before any handler is set still hides the button.
 */
package one.video.controls.view.seekbar.extend

import app.player.events.VideoActionHandler
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import to.telnetor.mobile.R
import seekbar.VideoSideEffectHandler
import app.player.state.CancelExtendSeekBarViewState
import androidx.appcompat.content.res.AppCompatResources

class CancelExtendSeekBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs, 0) {

    private var videoActionHandler: VideoActionHandler? = null
    private var videoSideEffectHandler: VideoSideEffectHandler? = null

    private var imageLoader: CancelExtendSeekBarViewState? = null

    fun getVideoActionHandler() = videoActionHandler

    fun setVideoActionHandler(v: VideoActionHandler?) {
        videoActionHandler = v
    }

    fun getVideoSideEffectHandler() = videoSideEffectHandler

    fun setVideoSideEffectHandler(v: VideoSideEffectHandler?) {
        videoSideEffectHandler = v
    }

    init {
        setBackgroundDrawable(AppCompatResources.getDrawable(context, R.drawable.drawable_extend_cancel_button_background))
        setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_cancel_white_24dp))
        // The handler call is null-safe, so the button hides itself whether or not a handler was
        // set.
        setOnClickListener {
            videoActionHandler?.cancelExtendSeekBar()
            isVisible = false
        }
    }


}
