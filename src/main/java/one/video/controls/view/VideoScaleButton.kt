/*
 * Shows a scale button whose icon and content description follow a VideoScaleController's current
 * scale type. Assigning the controller moves one listener object from the old controller's
 * listeners to the new one, then redraws at once for the new controller's type. updateForScaleType
 * is the single place that maps FIT and CROP to drawables and strings. Clicks pass through an
 * internal listener installed in init, so a caller's setOnClickListener only swaps the stored
 * target.
 */
package one.video.controls.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import one.video.player.model.VideoScaleType
import scalebutton.ScaleTypeListener
import to.telnetor.mobile.R
import videoscale.VideoScaleController

class VideoScaleButton(context: Context, attrs: AttributeSet?, defStyle: Int) : ControlsButtonBase(context, attrs, defStyle) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private val controllerListener = ScaleTypeListener(
        this,
    )

    var videoScaleController: VideoScaleController? = null
        set(value) {
            // The listener is removed from the old controller first, so a replaced controller no
            // longer reaches this button.
            field?.listeners?.remove(controllerListener)
            value?.let {
                it.listeners.add(controllerListener)
                updateForScaleType(it.currentScaleType())
            }
            field = value
        }

    private var clickListener: OnClickListener? = null

    init {
        super.setOnClickListener { clickListener?.onClick(it) }
    }

    @DrawableRes
    override fun getImageResource(): Int = R.drawable.one_video_icon_video_scale_fit_24

    @StringRes
    override fun getContentDescriptionRes(): Int = R.string.one_video_controls_button_scale_fit

    fun updateForScaleType(scaleType: VideoScaleType) {
        when (scaleType) {
            VideoScaleType.FIT -> {
                setContentDescription(context.getString(R.string.one_video_controls_button_scale_fit))
                setImageResource(R.drawable.one_video_icon_video_scale_fit_24)
            }
            VideoScaleType.CROP -> {
                setContentDescription(context.getString(R.string.one_video_controls_button_scale_crop))
                setImageResource(R.drawable.one_video_icon_video_scale_crop_24)
            }
            else -> {}
        }
    }

    /**
     * This does not call super, so the wrapper set in init stays installed; passing null makes
     * clicks do nothing.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        clickListener = listener
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
