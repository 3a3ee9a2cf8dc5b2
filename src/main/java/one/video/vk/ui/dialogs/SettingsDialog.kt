/*
 * Groups the three playback setting kinds a settings menu can offer, a plain item type that pairs
 * one kind with a value, an optional label and a selected flag, and one shared listener slot.
 */
package one.video.vk.ui.dialogs

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import settings.SettingsListener
import to.telnetor.mobile.R

object SettingsDialog {

    /**
     * Each entry bundles a view id with an icon drawable and a name string, so one constant
     * carries everything needed to build and identify its row.
     */
    enum class PlaybackSettings(
        val id: Int,
        @DrawableRes
        val iconResId: Int,
        @StringRes
        val nameResId: Int
    ) {
        QUALITY(
            id = R.id.one_video_quality,
            iconResId = R.drawable.one_video_vk_icon_settings_outline_28,
            nameResId = R.string.one_video_playback_quality
        ),
        SUBTITLE(
            id = R.id.one_video_subtitles,
            iconResId = R.drawable.one_video_vk_icon_subtitles_outline_28,
            nameResId = R.string.one_video_playback_subtitles
        ),
        SPEED(
            id = R.id.one_video_playback_speed,
            iconResId = R.drawable.one_video_vk_icon_play_speed_outline_28,
            nameResId = R.string.one_video_playback_speed
        )
    }

    class SettingsItem(
        val settings: PlaybackSettings,
        val value: Int,
        val label: String?,
        val selected: Boolean
    )

    /**
     * Lives on an object, so one listener is shared by every caller, and each assignment replaces
     * the previous one.
     */
    var listener: SettingsListener? = null
}
