/*
 * Dispatches clicks on the player's controls, with the kind given at construction choosing one
 * action for each listener instance, all acting on the shared CastNameChangeEvent player. Kind 0
 * toggles fullscreen and resizes the player view. Kind 1 builds the settings panel, gives it a
 * kind-0 PlayerFunction for the speed submenu, and places it above the anchor view. Kinds 2 and 3
 * toggle the overlay and play/pause, and the remaining kinds forward to listeners stored on the
 * player.
 */
package app.player4

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import app.lifecycle.WebPlayerBridge
import player2.PlaybackRate
import player2.VideoQuality
import app.ui.listener.NavClickListener
import app.ui.listener.PlayerSettingsPopup
import to.telnetor.android.R

class PlayerClickListener(@JvmField val player: CastNameChangeEvent, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> run {
                player.apply {
                    // The old value is read before the flag flips, so the branch below sizes the
                    // view for the new state: entering fullscreen fills both dimensions, while
                    // leaving it keeps full width and lets the height wrap its content.
                    val wasFullscreen = isFullscreen
                    val root = playerView

                    isFullscreen = !wasFullscreen

                    val lp = root.layoutParams

                    if (!wasFullscreen) {

                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                        lp.height = ViewGroup.LayoutParams.MATCH_PARENT

                    } else {

                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT

                    }

                    // Assigning the params back is what makes the view take the change; mutating
                    // lp alone does not request a new layout.
                    root.layoutParams = lp

                }
            }
            1 -> run {

                val context = player.playerView.context

                // The PlayerFunction passed last is kind 0, which opens the playback speed submenu
                // when invoked with this popup.
                val popup = PlayerSettingsPopup(
                    context,
                    player.quality,
                    player.playbackRate,
                    i1.G_2(11),
                    PlayerFunction(0, player)
                )
                val anchorView = player.anchorView
                val inflater =
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val inflatedView = inflater.inflate(R.layout.item_player_settings, null)
                val res = inflatedView.resources

                val subtitlesOption = inflatedView.findViewById<View>(R.id.option_subtitles)
                subtitlesOption.setOnClickListener(NavClickListener(popup, 0))

                val qualityValue = inflatedView.findViewById<TextView>(R.id.value_quality)
                // Any quality outside the eight listed shows the literal label unknown.
                val q = when (player.quality) {
                    VideoQuality.P144 -> "144p"
                    VideoQuality.P240 -> "240p"
                    VideoQuality.P360 -> "360p"
                    VideoQuality.P480 -> "480p"
                    VideoQuality.HD720 -> "720p"
                    VideoQuality.HD1080 -> "1080p"
                    VideoQuality.HD1440 -> "1440p"
                    VideoQuality.HD2160 -> "2160p"
                    else -> "unknown"
                }
                qualityValue.text = q

                val speedOption = inflatedView.findViewById<View>(R.id.option_speed)
                speedOption.setOnClickListener(NavClickListener(popup, 1))

                val speedValue = inflatedView.findViewById<TextView>(R.id.value_speed)
                val s = when (player.playbackRate) {
                    // Only the normal rate gets a localized label; every other rate shows its
                    // value's toString.
                    PlaybackRate.RATE_1 -> res.getString(R.string.playback_rate_normal)
                    else -> player.playbackRate.value.toString()
                }
                speedValue.text = s

                val popupWindow = PopupWindow(
                    inflatedView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    contentView = inflatedView
                    isFocusable = true
                    width = res.getDimensionPixelSize(R.dimen.player_settings_width)
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }

                // The window is stored on the popup before showing, so the option handlers built
                // from popup can reach it, and showing goes through that field.
                popup.popup = popupWindow

                // Shown at the right edge of the screen, above the anchor.
                val anchorLocation = IntArray(2)
                anchorView.getLocationOnScreen(anchorLocation)
                val res2 = anchorView.resources
                // Example: a 1080 px wide display, a 600 px panel and 24 px from the Y5.h_2.e0
                // call give x = 456.
                val x = res2.displayMetrics.widthPixels - res2.getDimensionPixelSize(R.dimen.player_settings_width) - Y5.h_2.e0(res2, 8)
                // With TOP or LEFT gravity, x and y are the popup's top-left corner, so the popup's
                // measured height is subtracted to end it one margin above the anchor's top.
                inflatedView.measure(
                    View.MeasureSpec.makeMeasureSpec(res2.getDimensionPixelSize(R.dimen.player_settings_width), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                // The measure call must come first, since an unshown view reports measuredHeight
                // 0; with the anchor top at 1500, height 400 and margin 16, y = 1084 and the panel
                // ends at 1484.
                val y = anchorLocation[1] - inflatedView.measuredHeight - res2.getDimensionPixelSize(R.dimen.player_settings_margin)

                popup.popup?.showAtLocation(anchorView, Gravity.TOP or Gravity.LEFT, x, y)
            }
            2 -> {
                val overlay = player.youTubeOverlay
                // A visible overlay fades to 0, and any other state fades to 1.
                overlay.animateAlpha(if (overlay.isVisible) 0f else 1f)
            }
            3 -> {
                val bridge = player.bridge
                // The bridge is cast without a check, so a bridge of another type throws
                // ClassCastException.
                if (player.isPlaying) {
                    val webBridge = bridge as WebPlayerBridge
                    webBridge.call(webBridge.webView, "pauseVideo")
                } else {
                    val webBridge = bridge as WebPlayerBridge
                    webBridge.call(webBridge.webView, "playVideo")
                }
            }
            // Passes the anchor view, not the clicked view, while the fallback below forwards the
            // clicked view unchanged.
            4 -> player.anchorClickListener.onClick(player.anchorView)
            else -> player.defaultClickListener.onClick(view)
        }
    }
}
