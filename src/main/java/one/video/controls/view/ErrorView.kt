/*
 * Inflates an error layout into this constraint layout and gathers its message and retry text
 * views into a binding. Construction fails if either view is missing. Taps on the retry view go to
 * a click handler built with this view. A state dispatcher wraps a consumer built for this view.
 */
package one.video.controls.view


import to.telnetor.mobile.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.click.ViewClickHandler
import app.video.controls.StateDispatcher
import app.video.controls.ViewStateConsumer
import androidx.viewbinding.ViewBindings

class ErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_FLAGS
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: ErrorViewBinding
    val stateHolder: StateDispatcher
    /**
     * Starts as an empty runnable rather than null, so running it before a caller assigns one does
     * nothing.
     */
    var retryRunnable: Runnable = Runnable {}

    init {
        LayoutInflater.from(context).inflate(R.layout.view_error, this)

        binding = run {
            // A missing view fails at construction, with the resource name in the message, instead
            // of surfacing later as a null reference.
            val errorTextView = ViewBindings.findChildViewById<AppCompatTextView>(this, R.id.error_text_view) ?: let {
                throw NullPointerException("Missing required view with ID: " + getResources().getResourceName(R.id.error_text_view))
            }
            val retryTextView = ViewBindings.findChildViewById<AppCompatTextView>(this, R.id.retry_text_view) ?: let {
                throw NullPointerException("Missing required view with ID: " + getResources().getResourceName(R.id.retry_text_view))
            }
            val safeBiding = ErrorViewBinding(this, errorTextView, retryTextView)
            // The listener is attached once both lookups have passed, so it is never set on a
            // half-built binding.
            retryTextView.setOnClickListener(ViewClickHandler(16, this))
            safeBiding
        }

        stateHolder = StateDispatcher(ViewStateConsumer(this, 0))
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
