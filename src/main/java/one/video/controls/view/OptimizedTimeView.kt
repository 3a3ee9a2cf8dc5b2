/*
 * Shows a formatted duration and updates its text only when the whole-second value changes.
 */
package one.video.controls.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.util.ObjectPair

class OptimizedTimeView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs, 0) {
    private var currentSeconds = 0
    private val formatter = ObjectPair(5)

    init {
        // Shows the formatted zero before any setSeconds call, which matches the initial
        // currentSeconds.
        setText(formatter.formatDuration(currentSeconds))
    }

    fun setSeconds(seconds: Int) {
        // Equal values return early, so callers can pass the same second many times without
        // re-setting the text.
        if (currentSeconds != seconds) {
            setText(formatter.formatDuration(seconds))
            currentSeconds = seconds
        }
    }
}
