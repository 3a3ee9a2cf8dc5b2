/*
 * A ConstraintLayout that inflates its card layout into itself, then finds the controls, progress
 * and player views by ID and exposes them as read-only properties. The init blocks run in
 * declaration order, and the inflating block must come first because the lookups search the
 * inflated children. Once all three views are bound, they are handed to SettingsHolder together
 * with the layout.
 */
package app.videoview


import to.telnetor.mobile.R
import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.db.query.SettingsHolder
import androidx.viewbinding.ViewBindings
import one.video.controls.view.ProgressView
import one.video.controls20.SimpleControlsView
import one.video.view.OneVideoPlayerView

class VideoControlsLayout(context: Context) :
    ConstraintLayout(context, null, 0) {

    /**
     * Passing this as the root attaches the inflated views directly as children of this layout.
     */
    init {
        LayoutInflater.from(context).inflate(
            R.layout.fragment_lib_core_video_core_common_compat_card_view,
            this
        )
    }

    val controls: SimpleControlsView
    val pipProgress: ProgressView
    val player: OneVideoPlayerView

    init {
        // An absent ID throws NullPointerException naming the resource, and a view of another type
        // fails the cast with ClassCastException.
        val controlsView = ViewBindings.findChildViewById<android.view.View>(this, R.id.dropdown) as SimpleControlsView?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                        resources.getResourceName(R.id.dropdown)
            )

        val progressView = ViewBindings.findChildViewById<android.view.View>(this, R.id.recent) as ProgressView?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                        resources.getResourceName(R.id.recent)
            )

        val playerView = ViewBindings.findChildViewById<android.view.View>(this, R.id.sort_option16) as OneVideoPlayerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                        resources.getResourceName(R.id.sort_option16)
            )

        controls = controlsView

        pipProgress = progressView

        player = playerView

        // Constructed only after all three properties are assigned, so it receives fully bound
        // views.
        SettingsHolder(this, controls, pipProgress, player)
    }
}
