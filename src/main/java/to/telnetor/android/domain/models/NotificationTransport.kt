package to.telnetor.android.domain.models

/**
 * A channel the server delivers notifications through; [requestParam] is its name in the
 * notification settings requests (the {transport} path segment, the transports query value and
 * the key of its switches in the settings response).
 */
enum class NotificationTransport(val requestParam: String) {
    MOBILE_PUSH("mobile_push"),
}
