/*
 * Sheet that lists the player's settings as rows and opens a sub-dialog for the tapped row.
 * rebuildItems reads the player's tracks, speed value and frame-size config, turns each entry of
 * options into a TwoLineItem and submits the list to the adapter. The PlayerListener calls it
 * again on player events, while onCreate and the Scaling toggle call it directly. onItemSelected
 * opens an audio, subtitles, quality or speed dialog and stores it in a field, which also stops
 * that dialog from opening twice. onStop dismisses any that are open.
 */
package app.settings

import android.content.Context
import android.os.Bundle
import app.common.TrackLanguage
import app.db.MultiplexHandler
import app.media.stream.LiveStreamInfo
import app.media2.VideoTrack
import app.model.TrackSelectionDialog
import app.player2.ExoVideoPlayer
import app.player5.AdaptiveTrackSelectionConfig
import app.playback.tracks.EntityDeleteAdapter
import app.playback.tracks.BaseTrackSheet
import app.playback.tracks.SpeedSheet
import app.playback.tracks.SubtitlesSheet
import app.playback.tracks.TrackBinder
import app.playback.tracks.TrackSelectionSheet
import app.ui.compose2.buildTrackLabels as getTrackLabels
import app.ui.helpers.getResolutionLabel
import one.video.player.model.FrameSize
import binding.SettingsBinder
import player.Player
import to.telnetor.mobile.R

/**
 * Rows follow the order of options, and each row's index is its position in that list.
 * mediaMetadata may be null; it is handed to the audio dialog and set as the speed sheet's
 * callback.
 */
internal class SettingsMenu(
    context : Context,
    player : Player,
    @JvmField val isLive : Boolean,
    private val mediaMetadata : MultiplexHandler?,
    private val options : List<SettingsItem>
) : BaseTrackSheet(context, player) {
    /**
     * Each field holds the sheet opened from its row. While a field is non-null, tapping that row
     * again opens nothing.
     */
    @JvmField var audioDialog : TrackSelectionDialog? = null
    @JvmField var subtitlesDialog : SubtitlesSheet? = null
    @JvmField var qualityDialog : TrackSelectionSheet? = null
    @JvmField var speedDialog : SpeedSheet? = null

    private val listener = PlayerListener(this)

    private val adapter2 = SettingsBinder(this)

    override fun createBinder() : TrackBinder {
        return adapter2
    }

    override fun createListener() : player.PlayerListener {
        return listener
    }

    /**
     * Rows are filled right after the base setup, so the first display does not wait for a player
     * event.
     */
    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)

        rebuildItems()
    }

    /**
     * Open sub-dialogs are dismissed when this sheet stops, but the fields themselves are not
     * cleared here.
     */
    override fun onStop() {
        super.onStop()

        audioDialog?.dismiss()
        subtitlesDialog?.dismiss()
        qualityDialog?.dismiss()
        speedDialog?.dismiss()
    }

    override fun onItemSelected(item : EntityDeleteAdapter) {
        // Any item that is not a ControlItem throws ClassCastException here.
        item as ControlItem

        when (item.settingsItem) {
            Audio     -> {
                // The dialog gets a dismiss listener built from this menu and a fixed number for
                // its row. It is shown first and only then stored in its field.
                if (audioDialog == null) {

                        TrackSelectionDialog(context, player, mediaMetadata).apply {
                            setOnDismissListener(DialogDismissListener(this@SettingsMenu, 3))
                        }.also { it.show() }
                            .also { audioDialog = it }
                }
            }
            Subtitles -> {
                if (subtitlesDialog == null) {
                    subtitlesDialog =
                        SubtitlesSheet(context, player).apply {
                            setOnDismissListener(DialogDismissListener(this@SettingsMenu, 0))
                        }.also{ it.show() }
                }
            }
            Quality   -> {
                if (qualityDialog == null) {
                    TrackSelectionSheet(context, player).apply {
                        setOnDismissListener(DialogDismissListener(this@SettingsMenu, 2))
                    }.also { it.show() }
                        .also { qualityDialog = it }
                }
            }
            Speed     -> {
                if (speedDialog == null) {
                        SpeedSheet(context, player).apply {
                            // mediaMetadata becomes the speed sheet's callback even when it is
                            // null.
                            callback = mediaMetadata
                            setOnDismissListener(DialogDismissListener(this@SettingsMenu, 1))
                        }.also { it.show() }
                            .also { speedDialog = it }
                    }
            }
            // Toggles between the fixed frame size and the default one
            Scaling   -> player.apply{
                    // For example, if maxFrameSize is 480p it becomes the default config's
                    // maxFrameSize; any other value becomes 480p. The copied config is assigned
                    // back to the player, and the rows are rebuilt to show the new label.
                    adaptiveConfig = adaptiveConfig.copy(maxFrameSize =
                        if (adaptiveConfig.maxFrameSize == DEFAULT_QUALITY) AdaptiveTrackSelectionConfig.DEFAULT.maxFrameSize
                        else DEFAULT_QUALITY
                    )
                }.also { rebuildItems() }
        }
    }

    /**
     * Builds one row per entry of options from live player state. A skipped entry leaves a gap,
     * because each row's index comes from options and not from the built list.
     */
    fun rebuildItems() {
        val builder = mutableListOf<ControlItem>()

        options.forEachIndexed { index, item ->
            var enabled : Boolean
            var drawable : Int
            var title : String
            val value : String
            // Process according to option type
            val item2 = when (item) {
                Audio     -> {
                    // Option description statically assigned
                    drawable = R.drawable.ic_headphones_24dp
                    val list = player.videoTracks
                    var t : VideoTrack?
                    var c : String

                    // Show default item if no sources are available
                    if (list.isEmpty() && player.audioTracks.isNotEmpty()) {
                        enabled = false
                        title = context.getString(R.string.audio_track)
                        value = context.getString(R.string.audio_zero_options)
                        TwoLineItem(index, enabled, item, drawable, title, value)
                    } else {
                        // Set title accordingly
                        title = context.getString(R.string.audio_track)
                        t = player.selectedVideoTrack
                        var c2 = player.currentVideoTrack
                        var t2 = c2

                        // Without an explicit selection on the primary player, the label shows the automatic choice
                        val isAuto = player.isPrimary && player.videoTracks.size > 1 && t == null
                        if (isAuto) {
                            t2 = null
                        }
                        // For the automatic choice, append the current track's label in parentheses
                        c = StringBuilder().append(getResolutionLabel(t2, context)).run {
                            if (isAuto && c2 != null) {
                                append(" (").append(getResolutionLabel(c2, context)).append(")")
                            } else this
                        }.toString()

                        value = c
                        // The row can be tapped only when there is more than one video track.
                        enabled = list.size > 1
                        TwoLineItem(index, enabled, item, drawable, title, value)
                    }
                }
                Subtitles -> {
                    title = context.getString(R.string.subtitles)
                    drawable = R.drawable.ic_subtitles
                    val videoPlayer = player.textTracks
                    value = when {
                        // An empty text-track list disables the row. A null selected track or a missing
                        // display language both show the "off" text.
                        videoPlayer.isEmpty() -> {
                            // Set value to indicate there are no subtitles available if current option array does not contain any items
                            context.getString(R.string.media_error_no_telegrams)
                        }
                        else                  -> {
                            // Otherwise obtain selected subtitle track label
                            val metadata = player.selectedTextTrack

                            if (metadata != null) TrackLanguage.getCapitalizedDisplayLanguage(metadata) ?: context.getString(R.string.subtitles_track_off)
                            else context.getString(R.string.subtitles_track_off)

                        }
                    }

                    enabled = videoPlayer.isNotEmpty()
                    TwoLineItem(index, enabled, item, drawable, title, value)
                }
                Quality   -> {
                    val selectedItem = player.selectedAudioTrack

                    drawable = R.drawable.ic_hd_24dp
                    // The item is skipped unless there are several options and the selected one has a label
                    value = (if (selectedItem != null) {
                        player.audioTracks.takeIf { it.size > 1 }
                            ?.takeIf { v ->
                                v.any { it.id == selectedItem.id }
                            }?.let { v ->
                                getTrackLabels(context, v)[selectedItem.id]
                            }
                    } else null) ?: return@forEachIndexed

                    title = context.getString(R.string.item_quality)
                    enabled = true
                    TwoLineItem(index, enabled, item, drawable, title, value)
                }
                Speed     -> {
                    val volume = player.volume
                    title = context.getString(R.string.video_speed)
                    drawable = R.drawable.ic_slow_motion_video_24dp
                    // Remove additional digits from displayed text if not needed
                    value = if (volume == 1f) context.getString(R.string.scale_1x) else volume.toInt().let {
                        if (volume - it == 0f) it.toString() else volume.toString()
                    }

                    // Disabled for live streams; enabled only for a stream info without a source yet
                    val videoSize = player.currentVideoSource
                    // A LiveStreamInfo source triggers requireVideoSource and leaves the row
                    // disabled. A non-null source without hasSource triggers prepare and enables
                    // the row. A null source, or one that has a source, disables it. These player
                    // calls run each time this row is built.
                    enabled = if (videoSize is LiveStreamInfo) {
                        player.requireVideoSource()
                        false
                    } else if (videoSize != null && !videoSize.hasSource) {
                        player.prepare()
                        ExoVideoPlayer.PLAYBACK_SPEEDS
                        true
                    } else false

                    TwoLineItem(index, enabled, item, drawable, title, value)
                }
                Scaling   -> {
                    // The label reads default only while maxFrameSize equals the default config's
                    // value, so 480p or any other size shows the custom text.
                    val isDefaultFrameSize = player.adaptiveConfig.maxFrameSize == AdaptiveTrackSelectionConfig.DEFAULT.maxFrameSize
                    value = if (isDefaultFrameSize) context.getString(R.string.frame_size_default) else context.getString(R.string.frame_size_custom)
                    drawable = R.drawable.ic_ar_16_9_24dp
                    title = context.getString(R.string.video_frame_size)
                    enabled = player.videoTracks.size > 1
                    TwoLineItem(index, enabled, item, drawable, title, value)
                }
            }
            // Every branch shown yields a TwoLineItem, so a row is missing only when the Quality
            // branch returns early.
            if (item2 != null) builder.add(item2)
        }
        adapter.submitList(builder.toList())
    }

    companion object {
        /**
         * The fixed size that the Scaling row toggles to and from.
         */
        private val DEFAULT_QUALITY = FrameSize._480p

        init {
            listOf(Audio, Subtitles, Quality, Speed)
        }
    }
}
