/*
 * Rebuilds the audio, video and text track lists each time the player's tracks change. It also
 * follows two things: the tracks the user has selected, and the tracks the decoders are actually
 * playing. onTracksChanged fills the lists and sets selectedVideo and selectedText from overrides
 * and selection state. The analytics input-format callbacks map each decoder format back onto
 * those lists. They also store that format as pending, so a later rebuild can retry the match.
 * Selections are applied through the TrackSelector's parameters, and the notifier's dispatcher is
 * called whenever a selected or current track changes.
 */
package app.tracks

import android.content.Context
import androidx.media3.common.Format
import androidx.media3.common.Player
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import app.format.FormatHelpers
import app.tracks.selection.TrackChangeNotifier
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.exoplayer.DecoderReuseEvaluation
import one.video.player.model.AudioFormat
import one.video.player.model.FrameSize
import selection.FrameSizeRange
import androidx.media3.exoplayer.trackselection.TrackSelector

internal class TrackSelectionController(
    context: Context,
    private val trackSelector: TrackSelector,
) : Player.Listener, AnalyticsListener {
    val audioTracks = ArrayList<AudioTrack>()
    val videoTracks = mutableListOf<VideoTrack>()
    val textTracks = ArrayList<TextTrack>()
    var selectedAudio: AudioTrack? = null
    var selectedVideo: VideoTrack? = null
    var selectedText: TextTrack? = null
    /**
     * Last format reported by the audio decoder, kept so onTracksChanged can resolve it once a
     * matching track exists.
     */
    private var pendingAudioFormat: Format? = null
    private var pendingVideoFormat: Format? = null
    /**
     * Maps each audio format's id to the id of the group holding it, so a decoder format can be
     * traced back to its AudioTrack; cleared and refilled whenever audio groups are present.
     */
    private val groupIdsByFormatId = mutableMapOf<String?, String>()
    var isAdaptiveSupported = false
    var dependencies: TrackChangeNotifier? = null
    /**
     * Frame size of the last video track passed to selectVideoTrack, re-applied after track
     * changes.
     */
    private var preferredFrameSize: FrameSize? = null
    /**
     * Video track matching the decoder's current input format, unlike selectedVideo, which follows
     * the selection override.
     */
    var videoFormatTrack: VideoTrack? = null

    override fun onTracksChanged(tracks: Tracks) {
        // Previous selections are captured before clearing, so listeners are notified only when
        // the selected id really changes.
        val previousVideo = selectedVideo
        val previousText = selectedText
        audioTracks.clear()
        videoTracks.clear()
        textTracks.clear()
        selectedVideo = null
        selectedText = null

        val audioTrackInfos = mutableListOf<Tracks.Group>()
        val textTrackInfos = mutableListOf<Tracks.Group>()
        var selectedVideoGroup: Tracks.Group? = null
        // Media3 track types 1, 2 and 3 are audio, video and text; other types are ignored, and
        // only the first selected video group is kept.
        tracks.groups.forEach { trackInfo ->
            when (trackInfo.mediaTrackGroup.type) {
                1 -> audioTrackInfos.add(trackInfo)
                2 -> {
                    if (trackInfo.isSelected && selectedVideoGroup == null) {
                        selectedVideoGroup = trackInfo
                    }
                }
                3 -> textTrackInfos.add(trackInfo)
            }
        }

        // Audio is offered only in the MIME type now playing, taken from the first selected
        // rendition of the first selected audio group; with no such rendition, no audio tracks are
        // built.
        if (audioTrackInfos.isNotEmpty()) {
            groupIdsByFormatId.clear()
            // MIME type of the selected track in the first selected audio group
            val selectedMimeType =
                audioTrackInfos
                    .firstOrNull { it.isSelected }
                    ?.let { audioTrack ->
                        (0 until audioTrack.length)
                            .firstOrNull { audioTrack.isTrackSelected(it) }
                            ?.let { audioTrack.mediaTrackGroup.getFormat(it).sampleMimeType }
                    }

            if (selectedMimeType != null) {
                // Each group yields at most one AudioTrack, whose override covers every rendition
                // of that MIME type and whose format comes from the first match with three numeric
                // fields left at -1; groups with no match are skipped.
                audioTrackInfos.forEach forEachTrack@ { audioTrackInfo ->
                    val trackGroup = audioTrackInfo.mediaTrackGroup
                    val id = trackGroup.id
                    val audios: MutableList<Int> = mutableListOf()
                    var sample: AudioFormat? = null
                    for (trackIndex in 0 until audioTrackInfo.length) {
                        val format = trackGroup.getFormat(trackIndex)
                        val audioInfo = FormatHelpers.toAudioInfo(format)
                        if (audioInfo.mimeType == selectedMimeType) {
                            groupIdsByFormatId[audioInfo.id] = id
                            audios.add(trackIndex)
                            sample = sample ?: AudioFormat(null, format.sampleMimeType, format.codecs, -1, -1, -1, format.label, format.language)
                        }
                    }
                    if (audios.isEmpty()) return@forEachTrack
                    val exoTrack = TrackSelectionOverride(trackGroup, audios)
                    audioTracks.add(AudioTrack(exoTrack, id, sample!!))
                }
            }
            val pendingAudio = pendingAudioFormat
            // A decoder format reported before this list existed is matched now, unless an audio
            // track is already current.
            if (selectedAudio == null && pendingAudio != null) selectAudioForFormat(pendingAudio)
        } else {
            // With no audio groups, the current audio track is dropped and listeners are told it
            // is null.
            if (selectedAudio != null) {
                selectedAudio = null
                pendingAudioFormat = null
                dependencies?.run { dispatcher.onCurrentAudioTrackChanged(player, null) }
            }
        }

        selectedVideoGroup?.let { trackInfo ->
            isAdaptiveSupported = trackInfo.isAdaptiveSupported
            val group = trackInfo.mediaTrackGroup
            // Reads the override set for this group; with none, or an empty one, -1 matches no
            // index and selectedVideo stays null.
            val selectedVideoIndex =
                trackSelector.parameters.overrides[group]
                    ?.takeIf { it.trackIndices.size > 0 }
                    ?.trackIndices
                    ?.get(0) ?: -1
            val videoCandidates = mutableListOf<VideoTrack>()
            var targetMimeType: String? = null
            for (trackIndex in 0 until trackInfo.length) {
                val isSupported = trackInfo.isTrackSupported(trackIndex)
                if (!isSupported) continue
                val format = FormatHelpers.toVideoInfo(group.getFormat(trackIndex))
                // Renditions the device can't play, or whose frame size falls outside the
                // selector's min..max limits, are left out.
                val sizeRange = trackSelector.frameSizeLimits.value as FrameSizeRange
                if (format.frameSize() !in sizeRange.min..sizeRange.max) continue
                val infoProvider =
                    TrackSelectionOverride(group, listOf(trackIndex))
                val id = com.bumptech.glide.d_2.H(format)
                val track = VideoTrack(infoProvider, id, format, isSupported)
                videoCandidates.add(track)
                if (trackIndex == selectedVideoIndex) selectedVideo = track
                if (trackInfo.isTrackSelected(trackIndex) && targetMimeType == null) targetMimeType = format.mimeType
            }
            // Only renditions sharing the playing track's MIME type are offered
            if (targetMimeType != null) {
                videoTracks.addAll(videoCandidates.filter { it.videoFormat.mimeType == targetMimeType })
                // Offered renditions are kept in ascending frame size order.
                if (videoTracks.size > 1) videoTracks.sortWith(compareBy { it.videoFormat.frameSize() })
            }
            val pendingVideo = pendingVideoFormat
            // Same deferred matching as for audio, using the pending video decoder format.
            if (videoFormatTrack == null && pendingVideo != null) selectVideoForFormat(pendingVideo)
        } ?: run {
            if (videoFormatTrack != null) {
                videoFormatTrack = null
                pendingVideoFormat = null
                dependencies?.run { dispatcher.onCurrentVideoTrackChanged(player, null) }
            }
        }

        // Each text group yields one track built from its first rendition only; empty groups are
        // skipped.
        textTrackInfos.forEach { trackInfo ->
            val group = trackInfo.mediaTrackGroup
            val id = group.id
            if (trackInfo.length > 0) {
                val format = group.getFormat(0)
                val textFormat = FormatHelpers.toTextInfo(format)
                val infoProvider = TrackSelectionOverride(group, listOf(0))
                val track = TextTrack(infoProvider, id, textFormat)
                textTracks.add(track)
                if (trackInfo.isTrackSelected(0)) selectedText = track
            }
        }

        // Only selection changes are dispatched here; changes to the currently playing track go
        // through the format-matching methods.
        dependencies?.run {
            with(dispatcher) {
                if (selectedVideo?.id != previousVideo?.id) onSelectedVideoTrackChanged(player, selectedVideo)
                if (selectedText?.id != previousText?.id) {
                    onSelectedTextTrackChanged(player, selectedText, selectedText?.isAuto == true)
                }
            }
        }

        // Re-apply the preferred frame size when the selected video no longer matches it
        preferredFrameSize?.let { preferred ->
            if (preferred != selectedVideo?.videoFormat?.frameSize() && videoTracks.isNotEmpty()) {
                // The comparator puts tracks of the preferred size first, and the sorted set keeps
                // one track per key; for example, with 360, 720 and 1080 listed and 720 preferred,
                // 720 is chosen, while with 480 preferred nothing matches and the first listed
                // track, 360, is chosen.
                this.videoTracks
                    .toSortedSet(compareBy<VideoTrack> { it.videoFormat.frameSize() != preferred })
                    .first()
                    .let(::selectVideoTrack)
                // Restores the preference, because selectVideoTrack overwrote it with the chosen
                // track's size, so later rebuilds keep aiming for the original size.
                preferredFrameSize = preferred
            }
        }
    }

    override fun onAudioInputFormatChanged(eventTime: AnalyticsListener.EventTime, format: Format, decoderReuseEvaluation: DecoderReuseEvaluation?) {
        // Stored first, so that if no track matches yet, the next onTracksChanged retries the
        // match.
        pendingAudioFormat = format
        selectAudioForFormat(format)
    }

    override fun onVideoInputFormatChanged(eventTime: AnalyticsListener.EventTime, format: Format, decoderReuseEvaluation: DecoderReuseEvaluation?) {
        pendingVideoFormat = format
        selectVideoForFormat(format)
    }

    /**
     * Clears the lists, selections, pending formats and adaptive flag; groupIdsByFormatId and
     * preferredFrameSize are left as they are.
     */
    fun reset() {
        audioTracks.clear()
        videoTracks.clear()
        textTracks.clear()
        selectedAudio = null
        pendingAudioFormat = null
        selectedVideo = null
        videoFormatTrack = null
        pendingVideoFormat = null
        selectedText = null
        isAdaptiveSupported = false
    }

    fun selectVideoTrack(track: app.media2.VideoTrack): Boolean {
        // The track is looked up by id among the current renditions so that its own override is
        // applied; if the id isn't listed, the method returns false and changes nothing.
        val to = videoTracks.find { it.id == track.id }
        val from = to
        return if (from != null) {
            // The requested size becomes the preference that onTracksChanged re-applies.
            preferredFrameSize = track.videoFormat.frameSize()
            val builder = trackSelector.parameters.buildUpon()
            applyOverride(builder, from.exoTrack)
            trackSelector.setParameters(builder.build())
            true
        } else {
            false
        }
    }

    /**
     * Resolves the decoder format to a group id through groupIdsByFormatId, then rebuilds that
     * group's AudioTrack with the decoder's full format, keeping its override and id; with no
     * match the result is null.
     */
    private fun selectAudioForFormat(format: Format) {
        val audioInfo = FormatHelpers.toAudioInfo(format)
        val audioTrackId = groupIdsByFormatId[audioInfo.id]
        val audioTrack = selectedAudio
        var selected =
            audioTracks.find { it.id == audioTrackId }
                ?.run { AudioTrack(exoTrack, id, audioInfo) }
        // The comparison is by reference, so the dispatcher is skipped only when both old and new
        // values are null or are the same instance.
        if (selected !== audioTrack) {
            selectedAudio = selected
            dependencies?.run { dispatcher.onCurrentAudioTrackChanged(player, selected) }
        }
    }

    /**
     * Video counterpart of selectAudioForFormat; it matches on the id of the decoder's format
     * directly, and keeps the matched track's override and enabled flag.
     */
    private fun selectVideoForFormat(format: Format) {
        val videoInfo = FormatHelpers.toVideoInfo(format)
        val videoTrack = videoFormatTrack
        var selected =
            videoTracks.find { it.id == com.bumptech.glide.d_2.H(videoInfo) }
                ?.run { VideoTrack(exoTrack, id, videoInfo, enabled) }
        if (selected !== videoTrack) {
            videoFormatTrack = selected
            dependencies?.run { dispatcher.onCurrentVideoTrackChanged(player, selected) }
        }
    }

    companion object {
        /**
         * Works on a builder, so the caller decides when setParameters applies the result.
         */
        fun applyOverride(builder: TrackSelectionParameters.Builder, exoTrack: TrackSelectionOverride) {
            // This replaces any existing override of the same track type.
            builder.setOverrideForType(exoTrack)
        }
    }
}
