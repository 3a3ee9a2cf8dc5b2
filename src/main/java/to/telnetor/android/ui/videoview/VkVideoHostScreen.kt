/*
 * A plain enum of six host screen values with no extra data or behavior.
 */
package to.telnetor.android.ui.videoview

enum class VkVideoHostScreen {
    FEED,
    POST,
    AUTHOR,
    ABOUT_AUTHOR,
    CHAT,
    FULLSCREEN,
}
