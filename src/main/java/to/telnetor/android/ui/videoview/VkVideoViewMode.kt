/*
 * Lists the display modes of the video view; @Keep preserves the constant names.
 */
package to.telnetor.android.ui.videoview

import androidx.annotation.Keep

@Keep
enum class VkVideoViewMode {

    NORMAL,

    PIP_SCREEN,

    IN_APP_PIP,

    FULLSCREEN_FIXED_SCREEN,

    FULLSCREEN

}
