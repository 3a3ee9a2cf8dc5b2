/*
 * Shows the total and current playback times side by side in a horizontal linear layout, both
 * starting at the formatted zero. It inflates its layout, checks that the total, current and date
 * views exist, and wraps the two time views in a holder. setDuration and setPosition never touch
 * the views directly. Each one copies the dispatcher's current state, or the default state when
 * none is set, changes one field, and hands the result back to the dispatcher.
 */
package one.video.controls.view


import to.telnetor.mobile.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import annotations.CastNameChangeEvent
import app.db.query.BitmapLoader
import app.video.controls.StateDispatcher
import app.video.controls.ViewStateConsumer
import app.player.state.VideoTimeViewState
import androidx.viewbinding.ViewBindings
import app.util.ObjectPair

class VideoTimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_FLAGS
) : LinearLayout(context, attrs, 0, 0) {
    private val binding: BitmapLoader
    val stateHolder: StateDispatcher

    init {
        LayoutInflater.from(context).inflate(R.layout.video_time_view, this)
        val totalTimeView = ViewBindings.findChildViewById<OptimizedTimeView>(
            this,
            R.id.total_time_view,
        ) ?: let {
            throw NullPointerException("Missing required view with ID: " + getResources().getResourceName(R.id.total_time_view))
        }
        val currentTimeView = ViewBindings.findChildViewById<OptimizedTimeView>(
            this,
            R.id.current_time_view,
        ) ?: let {
            throw NullPointerException("Missing required view with ID: " + getResources().getResourceName(R.id.current_time_view))
        }
        // The date view is only checked for presence and not kept, but a missing one still fails
        // construction.
        ViewBindings.findChildViewById<AppCompatTextView>(
            this,
            R.id.date_text_view,
        ) ?: let {
            throw NullPointerException("Missing required view with ID: " + getResources().getResourceName(R.id.date_text_view))
        }
        binding = BitmapLoader(this, totalTimeView, currentTimeView, 20)
        val formatter = ObjectPair(5)
        setOrientation(LinearLayout.HORIZONTAL);
        // Both times show the formatted zero before any state arrives.
        totalTimeView.setText(formatter.formatDuration(0))
        currentTimeView.setText(formatter.formatDuration(0));
        // The dispatcher is created last, after both time views have their initial text.
        stateHolder = StateDispatcher(ViewStateConsumer(this, 4))
    }

    @CastNameChangeEvent
    fun setDuration(durationMs: Long) {
        // Copying the current state keeps the other field. For example, setPosition(5000) and then
        // setDuration(60000) leaves positionSec 5 and durationSec 60.
        val state = ((stateHolder.state as VideoTimeViewState?) ?: VideoTimeViewState.DEFAULT).copy(
            durationSec = (durationMs / 1000).toInt()
        )
        // The dispatcher stores the new state, so the next setter call builds on it.
        stateHolder.setState(state)
    }

    @CastNameChangeEvent
    fun setPosition(positionMs: Long) {
        // Milliseconds are truncated to seconds, so 999 becomes 0 and 61500 becomes 61.
        val state = ((stateHolder.state as VideoTimeViewState?) ?: VideoTimeViewState.DEFAULT).copy(
            positionSec = (positionMs / 1000).toInt(),
        )
        stateHolder.setState(state)
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
