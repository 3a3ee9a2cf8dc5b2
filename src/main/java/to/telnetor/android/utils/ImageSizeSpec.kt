package to.telnetor.android.utils

/**
 * The sizes an image is requested at (calculateLoadSizePx): [PREVIEW] is a video's preview
 * picture, the screen width at 16:9.
 */
enum class ImageSizeSpec(val widthFraction: Float, val aspectRatio: Float) {
    PREVIEW(1f, 16f / 9f),
}
