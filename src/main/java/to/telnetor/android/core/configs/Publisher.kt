/*
 * Holds publisher settings; every field has a default, so an empty instance is disabled, allows no
 * domains and sets zero text limits.
 */
package to.telnetor.android.core.configs

import androidx.annotation.Keep

@Keep
data class Publisher(
    val enabled: Boolean = false,
    val audioLinks: BlockLinks = BlockLinks(),
    val videoLinks: BlockLinks = BlockLinks(),
    val videoCover: VideoCover = VideoCover(),
    val teaser: TextLimit = TextLimit(),
    val advertising: TextLimit = TextLimit(),
) {

    @Keep
    data class BlockLinks(val domainWhiteList: List<String> = emptyList())

    @Keep
    data class TextLimit(val maxCount: Int = 0)

    /**
     * Defaults give a 1280 by 720 cover size.
     */
    @Keep
    data class VideoCover(
        val width: Int = 1280,
        val height: Int = 720,
    )
}
