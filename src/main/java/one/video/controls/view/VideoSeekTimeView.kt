/*
 * Arranges a current-time label and an optional episode title in a vertical linear layout. It
 * inflates a layout, finds both children with a deep lookup and keeps them in a holder, and
 * construction fails when either child is absent. setPosition turns milliseconds into whole
 * seconds for the time view. setEpisodeTitle shows or hides the title.
 */
package one.video.controls.view


import to.telnetor.mobile.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.util.AppUtils
import app.util.ObjectPair
import app.videostream.ui.CompositeHolder

class VideoSeekTimeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs, 0, 0) {
    private val binding: CompositeHolder
    val episodeTitleView: TextView

    init {
        LayoutInflater.from(context).inflate(2131558595, this)
        // A deep lookup finds the time view even if it is nested below the direct children.
        val currentTimeView = AppUtils.findViewByIdDeep<OptimizedTimeView>(
            this,
            R.id.current_time_view,
        ) ?: let {
            throw NullPointerException("Missing required view with ID: " + getResources().getResourceName(R.id.current_time_view))
        }
        val episodeTitle = AppUtils.findViewByIdDeep<TextView>(
            this,
            R.id.episodeTitleView,
        ) ?: let {
            throw NullPointerException("Missing required view with ID: " + getResources().getResourceName(R.id.episodeTitleView))
        }
        this.binding = CompositeHolder(this, currentTimeView, episodeTitle)
        val formatter = ObjectPair(5)
        episodeTitleView = episodeTitle
        // The orientation is set in code after inflation, so the children stack vertically.
        this.orientation = VERTICAL
        // Shows the formatted zero until the first setPosition call.
        currentTimeView.setText(formatter.formatDuration(0))
    }

    fun setEpisodeTitle(episodeTitle: String?) {
        episodeTitleView.run {
            // A non-null title, even an empty one, makes the view visible. Null hides it with GONE
            // so it takes no space, and the old text stays but is not shown.
            if (episodeTitle != null) {
                visibility = VISIBLE
                text = episodeTitle
            } else {
                visibility = GONE
            }
        }
    }

    /**
     * Integer division truncates, so 1999 ms gives 1 second. The cast only works if the holder's
     * secondary is an OptimizedTimeView, otherwise it throws. Because setSeconds skips equal
     * values, positions within the same second cause no text update.
     */
    fun setPosition(position: Long) {
        (binding.secondary as OptimizedTimeView).setSeconds((position / 1000).toInt())
    }
}
