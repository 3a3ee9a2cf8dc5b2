package app.analytics

import to.telnetor.android.analytics.models.UIType

/**
 * Kind of the error page shown; its name goes out as ui_details of the error page impression and
 * [uiType] is the button clicked on that page (reconnect after a lost connection, refresh after
 * other errors).
 */
enum class ErrorKind(val uiType: UIType) {
    server_error(UIType.error_refresh_button),
    connection_lost(UIType.reconnect_button),
    common(UIType.error_refresh_button),
}
