/*
 * A video controls overlay inflated from a layout, which binds one player at a time to its child
 * views. setPlayer attaches the player to a shared GL surface, moves the listener from the old
 * player to the new one, updates the error and progress views, and forwards the player to every
 * registered PlayerAware child. Clicks and settings-dialog events go to an optional
 * ControlsListener. Touches go to a gesture helper.
 */
package to.telnetor.android.ui.videoview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import controls.PlayerAware
import gestures.GestureHelper
import kotlin.reflect.jvm.internal.impl.descriptors.impl.G_2
import one.video.controls.view.ErrorView
import one.video.controls.view.PlayPauseButtonView
import one.video.controls.view.ScaleButton
import one.video.controls.view.SettingsButton
import one.video.controls.view.faskseek.FastSeekView
import one.video.controls.view.seekbar.SeekBarView
import one.video.gl.r_2
import one.video.player.error.OneVideoPlaybackException
import player.VideoPlayer
import player.VideoPlayerListener
import strings.UiStrings
import swipe.ScrollToAdjustListener
import to.telnetor.android.R.drawable
import to.telnetor.android.R.id
import to.telnetor.android.R.layout

class VkVideoControlsView(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int
) : ConstraintLayout(context, attrs, defStyle), PlayerAware {
    /**
     * The layout is inflated into this view, and every child view is looked up once here. Later
     * fields and the init block depend on these views.
     */
    private val viewHolder: ControlsViewHolder =
        ControlsViewHolder(inflate(context, layout.video_player_controls_default, this))
    private val playerAwareChildren = ArrayList<PlayerAware>()
    /**
     * All callbacks check this for null, so without a listener the clicks and dialog events are
     * dropped.
     */
    var controlsListener: ControlsListener? = null
    private val strings = UiStrings(6)

    /**
     * This still returns the previous player until setPlayer reaches its last assignment.
     */
    override fun getPlayer(): VideoPlayer? {
        return mPlayer
    }

    override fun setPlayer(newPlayer: VideoPlayer?) {
        // Every new player renders into the same glSurface that the scale button's controller
        // uses.
        newPlayer?.setScene(glSurface)
        controlsState.e = newPlayer
        // mPlayer still holds the old player here, which is why the assignment comes last. This
        // step unhooks the listener before the new player gets it.
        mPlayer?.removeListener(playerListener)
        newPlayer?.addListener(playerListener)
        hasPlayer = newPlayer != null
        if (newPlayer != null) {
            controlsState.h(false, true)
            // An error the player already holds goes straight to the error view. Without an error,
            // a different state call is made.
            val playerException: OneVideoPlaybackException? = newPlayer.getPlaybackError()
            if (playerException != null) {
                controlsState.i(false)
                viewHolder.errorView.setError(playerException)
            } else {
                controlsState.f(false)
            }
        } else {
            controlsState.e(false)
        }
        // The spinner shows only when there is a player and it is buffering at bind time.
        viewHolder.progressBar.visibility =
            if (newPlayer == null || !newPlayer.isBuffering()) View.GONE else View.VISIBLE
        showControls()
        mPlayer = newPlayer
        // The five children registered in init get the same player, or null.
        for (child in playerAwareChildren) {
            child.setPlayer(newPlayer)
        }
    }

    private val gestureDetector: GestureHelper
    private var mPlayer: VideoPlayer? = null
    private var hasPlayer = false
    private val glSurface = r_2()
    private val playerListener = VideoPlayerListener(2, this)
    private val controlsState: G_2

    init {
        // Both time labels start at a formatted zero until the player reports progress.
        viewHolder.timeToEnd.text = strings.formatTime(0)
        viewHolder.timeFull.text = strings.formatTime(0)
        // The dialog's canceled-on-touch-outside flag is passed through unchanged, both on show
        // and on hide.
        viewHolder.settingsButton.setOnShowDialog { isCanceledOnTouchOutside: Boolean ->
            controlsListener?.onSettingsShown(isCanceledOnTouchOutside)
        }
        viewHolder.settingsButton.setOnHideDialog { isCanceledOnTouchOutside: Boolean ->
            controlsListener?.onSettingsHide(
                isCanceledOnTouchOutside
            )
        }
        viewHolder.scaleButton.setOnClickListener(View.OnClickListener { v: View? ->
            if (controlsListener != null) {
                controlsListener!!.onScaleClicked()
            }
        })
        viewHolder.seekBar.a(SeekTouchListener(this, context))
        // Only the views added here receive the player from setPlayer.
        playerAwareChildren.add(viewHolder.seekBar)
        playerAwareChildren.add(viewHolder.settingsButton)
        playerAwareChildren.add(viewHolder.playButton)
        playerAwareChildren.add(viewHolder.fastSeek)
        playerAwareChildren.add(viewHolder.errorView)
        // This is created after the views are looked up, because it takes the view holder.
        controlsState = G_2(viewHolder)
        controlsState.d = ControlsStateListener(this)
        // The spinner stays hidden until setPlayer finds a buffering player.
        viewHolder.progressBar.visibility = GONE
        viewHolder.settingsButton
            .setDismissSettingDialogOnChildDialogDismissed(true)
        viewHolder.scaleButton.setScaleController(one.video.vk.ui.views.b_2(glSurface))

        viewHolder.fullscreenButton.setOnClickListener(View.OnClickListener { v: View? ->
            if (controlsListener != null) {
                controlsListener!!.onFullscreenButtonClicked()
            }
        })
        // The re-anchoring is queued through post so that it runs after construction. timeToEnd
        // loses its end-to-start constraint and is pinned to the parent's end.
        post(Runnable {
            val timeToEndParams = viewHolder.timeToEnd.layoutParams as ConstraintLayout.LayoutParams
            timeToEndParams.endToStart = ConstraintLayout.LayoutParams.UNSET
            timeToEndParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            viewHolder.timeToEnd.layoutParams = timeToEndParams
            viewHolder.timeToEnd.requestLayout()
        })
        gestureDetector = GestureHelper(context, ScrollToAdjustListener(this, 2))
    }

    /**
     * A null event reports the touch as not consumed. Otherwise the gesture helper's result
     * decides.
     */
    override fun onTouchEvent(event: MotionEvent?) = event?.let { gestureDetector.onTouchEvent(it) } ?: false

    /**
     * This only reveals the three time labels and refreshes progress on the current player.
     * Nothing is hidden here.
     */
    fun showControls() {
        getPlayer()?.refreshProgress()
        viewHolder.timeFull.visibility = VISIBLE
        viewHolder.timeToEnd.visibility = VISIBLE
        viewHolder.timeHourglass.visibility = VISIBLE
    }

    /**
     * true selects one icon and false the other. Visibility is set separately through
     * setFullscreenIconVisibility.
     */
    fun setFullscreen(fullscreen: Boolean) {
        if (fullscreen) viewHolder.fullscreenButton.setImageResource(drawable.rounded_smallcaps_2_light_24)
        else viewHolder.fullscreenButton.setImageResource(drawable.rounded_smallcaps_light_24)
    }

    fun setFullscreenIconVisibility(visible: Boolean) {
        viewHolder.fullscreenButton.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * Each lookup throws at construction if the inflated layout lacks that id. The resource name
     * in the message shows which view is missing.
     */
    class ControlsViewHolder(view: View) {
        val fullscreenButton: IconButton = view.findViewByIdNonNull(id.fullscreenButton)
        val playButton: PlayPauseButtonView = view.findViewByIdNonNull(id.playButton)
        val settingsButton: SettingsButton = view.findViewByIdNonNull(id.settingsButton)
        val scaleButton: ScaleButton = view.findViewByIdNonNull(id.scaleButton)
        val dynamicTextBlock: LinearLayout = view.findViewByIdNonNull(id.dynamicUITextBlock)
        val timeHourglass: TextView = view.findViewByIdNonNull(id.timeHourglass)
        val timeToEnd: TextView = view.findViewByIdNonNull(id.timeToEnd)
        val timeFull: TextView = view.findViewByIdNonNull(id.timeFull)
        val errorView: ErrorView = view.findViewByIdNonNull(id.errorView)
        val fastSeek: FastSeekView = view.findViewByIdNonNull(id.fastSeekView)
        val controlsGestures: View = view.findViewByIdNonNull(id.controlsGestures)
        val constraintLayout: LinearLayout = view.findViewByIdNonNull(id.rootLayout)
        val progressBar: UiProgressBar = view.findViewByIdNonNull(id.progressBar)
        val seekBar: SeekBarView = view.findViewByIdNonNull(id.seekBar)
        val seekAmount: TextView = view.findViewByIdNonNull(id.seekAmount)

        // Fails on the first view missing from the inflated layout.
        private fun <T : View> View.findViewByIdNonNull(viewId: Int): T =
            findViewById<T>(viewId)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(viewId))
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
