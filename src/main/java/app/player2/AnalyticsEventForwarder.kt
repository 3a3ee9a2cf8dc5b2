/*
 * Forwards media load events from the player's analytics stream to the player's load listener.
 * Each load's DataSpec becomes request info, and its numeric data type becomes a DataType. Load
 * start, completion and error reach the listener once per event. Bandwidth estimates are passed on
 * with only the player. Decoder initialisation and release events are received but not forwarded.
 */
package app.player2

import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime
import app.format.FormatHelpers
import app.mappings.DataTypes
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import app.requests.RequestMapping
import java.io.IOException
import player.DataType

class AnalyticsEventForwarder(val player: ExoVideoPlayer) : AnalyticsListener {
    override fun onLoadError(
        eventTime: EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean,
    ) {
        // Data type codes missing from DataTypes.types fall back to DataType.UNKNOWN, and every
        // load callback here uses the same lookup.
        player.loadListener.onLoadError(
            player,
            RequestMapping.toRequestInfo(loadEventInfo.dataSpec),
            DataTypes.types[mediaLoadData.dataType] ?: DataType.UNKNOWN,
            error
        )
    }

    override fun onLoadCompleted(
        eventTime: EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        val trackType = mediaLoadData.trackType
        val trackFormat = mediaLoadData.trackFormat
        // The track type picks the FormatHelpers converter: 1 for audio, 2 for video and 3 for
        // text. A null format, or any other track type, converts nothing.
        when (trackType) {
            1 -> if (trackFormat != null) FormatHelpers.toAudioInfo(trackFormat)
            2 -> if (trackFormat != null) FormatHelpers.toVideoInfo(trackFormat)
            3 -> if (trackFormat != null) FormatHelpers.toTextInfo(trackFormat)
        }
        player.loadListener.onLoadCompleted(
            player,
            RequestMapping.toRequestInfo(loadEventInfo.dataSpec),
            DataTypes.types[mediaLoadData.dataType] ?: DataType.UNKNOWN
        )
    }

    override fun onLoadStarted(
        eventTime: EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        val dataSpec = loadEventInfo.dataSpec
        player.loadListener.onLoadStarted(
            player,
            RequestMapping.toRequestInfo(dataSpec),
            DataTypes.types[mediaLoadData.dataType] ?: DataType.UNKNOWN
        )
        dataSpec.uri.host
    }

    override fun onAudioDecoderReleased(eventTime: EventTime, decoderName: String) {
    }

    override fun onAudioDecoderInitialized(eventTime: EventTime, decoderName: String, initializedTimestampMs: Long, initializationDurationMs: Long) {
    }

    override fun onVideoDecoderReleased(eventTime: EventTime, decoderName: String) {
    }

    override fun onVideoDecoderInitialized(eventTime: EventTime, decoderName: String, initializedTimestampMs: Long, initializationDurationMs: Long) {
    }

    override fun onBandwidthEstimate(
        eventTime: EventTime,
        totalLoadTimeMs: Int,
        totalBytesLoaded: Long,
        bitrateEstimate: Long
    ) {
        // Only the player is passed on; the load time, byte count and bitrate estimate stay here.
        player.loadListener.onBandwidthEstimate(player)
    }
}
