/*
 * PlayerHolder data class carrying one FullscreenDismissMapping, compared by that value.
 */
package app.videoview

data class VideoHolder(
    val screen: FullscreenDismissMapping,
) : PlayerHolder
