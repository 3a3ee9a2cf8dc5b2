/*
 * Inflates a layout that holds one play/pause image view into this frame layout and wraps that
 * view in a binding. Construction fails if the view is absent. A state dispatcher wraps a consumer
 * built for this view.
 */
package one.video.controls.view


import to.telnetor.mobile.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBindings
import app.video.controls.StateDispatcher
import app.video.controls.ViewStateConsumer

class PlayPauseButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs, 0, 0) {
    val binding: PlayPauseButtonViewBinding
    val stateHolder: StateDispatcher

    init {
        LayoutInflater.from(context).inflate(2131558586, this)
        binding = PlayPauseButtonViewBinding(
            this,
            ViewBindings.findChildViewById<AppCompatImageView>(this, R.id.playPauseView) ?: let {
                // The exception names the missing resource, so a broken layout shows up as soon as
                // the view is created.
                throw NullPointerException("Missing required view with ID: " + getResources().getResourceName(R.id.playPauseView))
            },
        )
        // The dispatcher is created only after the binding exists.
        stateHolder = StateDispatcher(ViewStateConsumer(this, 1))
    }
}
