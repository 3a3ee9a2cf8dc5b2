/*
 * Lists the two kinds of start request, PREVIEW_CLICK and AUTO.
 */
package to.telnetor.android.ui.videoview

enum class StartRequest {
    PREVIEW_CLICK,

    AUTO
}
