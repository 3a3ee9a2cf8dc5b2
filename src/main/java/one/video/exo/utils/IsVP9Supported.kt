/*
 * Asks DecoderUtils whether a VP9 video decoder is supported, re-evaluated on each call.
 */
package one.video.exo.utils

internal val isVP9Supported: () -> Boolean = {
    DecoderUtils.isDecoderSupported("video/x-vnd.on2.vp9", false)
}
