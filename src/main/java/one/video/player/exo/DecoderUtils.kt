package one.video.player.exo

import android.media.MediaCodecList
import android.media.MediaCodecList.REGULAR_CODECS
import android.util.Log
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import androidx.media3.common.MimeTypes

/**
 * An exoplayer-specific helper API that assists in checking the availability of a codecs used.
 */
internal object DecoderUtils {

    /**
     * Each probe runs once, on first access, and the result is cached for the life of the process.
     */
    private val vp9Supported by lazy { hasDecoder(MimeTypes.VIDEO_VP9) }

    private val av1Supported by lazy { hasDecoder(MimeTypes.VIDEO_AV1) }

    private val opusSupported by lazy { hasDecoder(MimeTypes.AUDIO_OPUS) }

    /**
     * Checked if the current device supports decoding of given MIME type.
     *
     * @param[mimeType] The MIME type to check.
     *
     * @return `True` if the given MIME type can be decoded on the current device.
     */
    fun hasDecoder(mimeType: String): Boolean =
        try {
            // Both ExoPlayer's decoder list and the platform codec list must report the type.
            // Secure and tunneling decoders are not required here.
            !MediaCodecUtil.getDecoderInfos(mimeType, false, false).isEmpty()
        } catch (e: MediaCodecUtil.DecoderQueryException) {
            // A failed query counts as unsupported rather than propagating.
            Log.e("DecoderUtils", e.message ?: e.stackTraceToString())
            false
        }
        && MediaCodecList(REGULAR_CODECS).codecInfos.any {
            // Encoders are skipped, and a case-insensitive substring match accepts any listed type
            // containing the MIME type.
            when {
                it.isEncoder -> false
                else -> it.supportedTypes.any { type ->
                    type.contains(mimeType, ignoreCase = true)
                }
            }
        }

    /**
     * Check if the current device supports AV1 decoding.
     *
     * @return `True` if AV1 decoding is supported on the device.
     */
    val isAv1Supported: Boolean
        get() = av1Supported

    /**
     * Checked if the current device supports VP9 decoding.
     *
     * @return `True` if VP9 decoding is supported on the current device.
     */
    val isVp9Supported: Boolean
        get() = vp9Supported
}
