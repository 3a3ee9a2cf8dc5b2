/*
 * True when DecoderUtils.hasAv1Support holds; otherwise asks whether a video/av01 decoder is
 * supported.
 */
package one.video.exo.utils

internal val isAV1Supported: () -> Boolean = {
    DecoderUtils.hasAv1Support.value || DecoderUtils.isDecoderSupported("video/av01", false)
}
