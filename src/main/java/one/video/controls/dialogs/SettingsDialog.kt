/*
 * Settings sheet with rows for playback quality, subtitles and playback speed, each opening a
 * narrower dialog. updateItems rebuilds every row from the player's current state and submits the
 * list to the adapter. It runs once after onCreate and again on each event the stored listener
 * receives while the dialog is started. Taps reach bindItem, which opens the matching child dialog
 * and attaches a DismissListener that decides whether closing the child also closes this sheet.
 */
package one.video.controls.dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import binding.TwoLineItemBinding
import one.video.player.BasePlayer
import one.video.player.OneVideoPlayer
import one.video.player.exo.ExoVideoPlayer
import one.video.player.model.FrameSize
import one.video.player.tracks.TextTrack
import one.video.player.tracks.VideoQuality
import to.telnetor.mobile.R
import trackformat.getLocalizedLabel
import trackformat.getLocalizedString

class SettingsDialog(
    context: Context,
    player: OneVideoPlayer,
    private val trafficSaving: Boolean
) : BaseDialog<TwoLineItemBinding, SettingsDialog.SettingsItem>(context, player) {

    private var qualityDialog: QualityDialog? = null
    private var speedDialog: SpeedDialog? = null
    private var subtitlesDialog: SubtitlesDialog? = null

    /**
     * One stored instance, so the add in onStart and the remove in onStop name the same listener;
     * each callback only rebuilds the rows.
     */
    private val playerListener = object : OneVideoPlayer.Listener {
        override fun onVideoTracksUpdated(player: ExoVideoPlayer) {
            updateItems()
        }

        override fun onLoadingChanged(player: BasePlayer) {
            updateItems()
        }

        override fun onTextTrackChanged(player: ExoVideoPlayer, track: TextTrack?) {
            updateItems()
        }

        override fun onVideoTrackSelected(player: ExoVideoPlayer, track: VideoQuality) {
            updateItems()
        }

        override fun onVideoTrackChanged(player: ExoVideoPlayer, track: VideoQuality?) {
            updateItems()
        }

        override fun onPlaybackSpeedChanged(player: ExoVideoPlayer?) {
            updateItems()
        }
    }

    override fun createDelegate() = object : ItemDelegate<TwoLineItemBinding, SettingsItem> {
        override fun createBinding(parent: RecyclerView) =
            TwoLineItemBinding.inflate(layoutInflater, parent, false)

        override fun bind(viewBinding: TwoLineItemBinding, item: SettingsItem) {
            viewBinding.icon.setImageResource(item.iconRes)
            viewBinding.title.text = item.title
            viewBinding.value.text = item.value
        }
    }

    override fun createPlayerListener(): OneVideoPlayer.Listener = playerListener

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate creates the adapter, so updateItems must come after it or nothing would
        // be shown.
        super.onCreate(savedInstanceState)
        updateItems()
    }

    private fun updateItems() {
        // Does nothing while adapter is null. The five fixed slots keep each row in its position;
        // slots 2 and 4 stay null and filterNotNull drops them, leaving quality, subtitles and
        // speed in that order.
        adapter?.apply {
            val items = arrayOfNulls<SettingsItem>(5).apply {
                val bestVideoTrack = player.getFixedVideoTrack()
                val availableVideoTracks = player.getVideoTracks()
                set(
                    0,
                    SettingsItem(
                        type = ItemType.VIDEO_TRACKS,
                        iconRes = R.drawable.one_video_icon_settings_outline_28,
                        title = context.getString(R.string.one_video_playback_quality),
                        value = run {
                            val builder = StringBuilder()
                            // Auto mode needs auto support, more than one track and no fixed
                            // track. In auto mode the main label comes from a null track and the
                            // playing track follows in parentheses; otherwise the current track
                            // alone is shown.
                            val isAutoBitrate =
                                player.isAutoQualitySupported() && availableVideoTracks.size > 1 && bestVideoTrack == null
                            val selectedVideoTrack =
                                player.getCurrentVideoTrack().takeUnless { isAutoBitrate }
                            builder.append(selectedVideoTrack.getLocalizedString(context))
                            if (isAutoBitrate) {
                                builder.append(" (")
                                    .append(player.getCurrentVideoTrack().getLocalizedString(context))
                                    .append(")")
                            }
                            builder.toString()
                        },
                        isEnabled = availableVideoTracks.size > 1
                    )
                )
                set(
                    1,
                    SettingsItem(
                        type = ItemType.TEXT_TRACKS,
                        iconRes = R.drawable.one_video_icon_subtitles_outline_28,
                        title = context.getString(R.string.one_video_playback_subtitles),
                        value = player.getTextTracks().let { tracks ->
                            if (tracks.isEmpty()) {
                                // With no text tracks the row reads as none and is disabled;
                                // otherwise it shows the current text track's label.
                                context.getString(R.string.one_video_playback_subtitles_none)
                            } else {
                                player.getCurrentTextTrack().getLocalizedLabel(context)
                            }
                        },
                        isEnabled = player.getTextTracks().isNotEmpty()
                    )
                )
                set(2, null)
                set(
                    3,
                    SettingsItem(
                        type = ItemType.PLAYBACK_SPEED,
                        iconRes = R.drawable.one_video_icon_play_speed_outline_28,
                        title = context.getString(R.string.one_video_playback_speed),
                        value = player.getPlaybackSpeed().let { speed ->
                            if (speed == 1.0f) {
                                // Exactly 1.0f reads as normal, and any other speed prints as the
                                // float plus x, e.g. 1.5f becomes 1.5x. The row is enabled only
                                // when stream info exists and is not live.
                                context.getString(R.string.one_video_playback_speed_normal)
                            } else {
                                "${speed}x"
                            }
                        },
                        isEnabled = player.getStreamInfo()?.isLive == false
                    )
                )
                set(4, null)
            }
            // SettingsItem.equals includes value, so a row whose text changed compares unequal to
            // its old version.
            submitList(items.filterNotNull())
        }
    }

    override fun bindItem(item: SettingsItem) {
        when (item.type) {
            ItemType.VIDEO_TRACKS -> {
                // Quality, subtitles and speed dialogs are kept in fields so DismissListener can
                // match them by identity.
                qualityDialog = QualityDialog(context, player).apply {
                    setOnDismissListener(DismissListener())
                    show()
                }
            }
            ItemType.TEXT_TRACKS -> {
                subtitlesDialog = SubtitlesDialog(context, player).apply {
                    setOnDismissListener(DismissListener())
                    show()
                }
            }
            ItemType.AUDIO_TRACK -> {
                // Not stored, so its dismissal matches no check in DismissListener and leaves this
                // sheet open.
                AudioTrackDialog(context, player)
                    .apply {
                        setOnDismissListener(DismissListener())
                    }
                    .run(Dialog::show)
            }
            ItemType.PLAYBACK_SPEED -> {
                speedDialog = SpeedDialog(context, player).apply {
                    setOnDismissListener(DismissListener())
                    show()
                }
            }
            ItemType.TRAFFIC_SAVING -> {
                // Toggles the cap: no limit becomes 480p, any existing limit is cleared, and then
                // the rows are rebuilt.
                val frameSize = if (player.getFrameSizeLimit() == null) {
                    DEFAULT_FRAME_SIZE
                } else {
                    null
                }
                player.setFrameSizeLimit(frameSize)
                updateItems()
            }
        }
    }

    private inner class DismissListener : DialogInterface.OnDismissListener {

        override fun onDismiss(dialog: DialogInterface) {
            // Closing the quality or speed dialog also closes this sheet.
            if (qualityDialog === dialog || speedDialog === dialog) {
                dismiss()
            }

            // Closing subtitles only drops the reference, so the sheet stays open.
            if (subtitlesDialog === dialog) {
                subtitlesDialog = null
            }
        }
    }

    enum class ItemType {
        VIDEO_TRACKS,
        TEXT_TRACKS,
        AUDIO_TRACK,
        PLAYBACK_SPEED,
        TRAFFIC_SAVING
    }

    /**
     * Passes type.ordinal and isEnabled to ListItem. equals adds a value check to ListItem's
     * equality, and hashCode mixes value in with factor 31 to stay consistent with it.
     */
    class SettingsItem(
        val type: ItemType,
        @DrawableRes val iconRes: Int,
        val title: String,
        val value: String,
        isEnabled: Boolean
    ) : ItemAdapter.ListItem(type.ordinal, isEnabled) {

        override fun equals(other: Any?): Boolean {
            return if (super.equals(other)) {
                value == (other as SettingsItem).value
            } else {
                false
            }
        }

        override fun hashCode(): Int {
            return super.hashCode() * 31 + value.hashCode()
        }
    }

    companion object {
        /**
         * Frame size limit set when traffic saving is toggled on.
         */
        private val DEFAULT_FRAME_SIZE = FrameSize._480p
    }
}
