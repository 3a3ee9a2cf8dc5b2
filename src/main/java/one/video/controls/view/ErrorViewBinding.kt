package one.video.controls.view

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding

/**
 * The views of [ErrorView]'s layout (view_error): the view it was inflated into, the error message
 * and the retry button text.
 */
class ErrorViewBinding(
    private val rootView: View,
    val tvErrorMessage: AppCompatTextView,
    val btnErrorRetry: AppCompatTextView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
