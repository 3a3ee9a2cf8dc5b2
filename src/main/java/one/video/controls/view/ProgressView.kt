/*
 * Inflates a layout that contains a progress bar into this frame layout. It exposes a state
 * dispatcher that wraps a consumer built for this view.
 */
package one.video.controls.view


import to.telnetor.mobile.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.video.controls.StateDispatcher
import app.video.controls.ViewStateConsumer
import androidx.viewbinding.ViewBindings

class ProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_FLAGS
) : FrameLayout(context, attrs, defStyleAttr, 0) {
    val holder: StateDispatcher

    init {
        // The inflated children are attached to this view, so the lookup below searches them
        // directly.
        LayoutInflater.from(context).inflate(R.layout.progress_bar_view, this)
        (ViewBindings.findChildViewById<android.view.View>(
            this,
            R.id.progress_bar
        ) as ProgressBar?) ?: let {
            // The lookup result is not stored and acts only as a presence check. A missing bar
            // throws here, and a view with this ID that is not a ProgressBar throws
            // ClassCastException from the cast above.
            throw NullPointerException("Missing required view with ID: " + getResources().getResourceName(R.id.progress_bar))
        }
        // The dispatcher is created only after the check passes.
        holder = StateDispatcher(ViewStateConsumer(this, 2))
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
