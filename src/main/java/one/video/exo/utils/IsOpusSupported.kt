/*
 * Asks DecoderUtils whether an audio/opus decoder is supported, re-evaluated on each call.
 */
package one.video.exo.utils

internal val isOpusSupported: () -> Boolean = {
    DecoderUtils.isDecoderSupported("audio/opus", false)
}
