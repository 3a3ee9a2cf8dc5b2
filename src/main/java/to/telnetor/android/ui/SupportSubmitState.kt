package to.telnetor.android.ui

/** Whether the support appeal can be sent: [Idle] (sendable when isEnabled) or [Sending]. */
sealed class SupportSubmitState {
    data class Idle(val isEnabled: Boolean) : SupportSubmitState()
    object Sending : SupportSubmitState()
}
