package to.telnetor.android.ui

/**
 * Input of the image viewer: the image urls and the index to open first (clamped by the viewer).
 */
data class ImageViewInput(
    val selectedIndex: Int,
    val images: List<String>,
)
