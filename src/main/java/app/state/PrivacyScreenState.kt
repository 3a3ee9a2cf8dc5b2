package app.state

import to.telnetor.android.ui.profile.models.CanSend

/**
 * canSend: which audiences may write to the user (one switch per CanSend kind).
 */
data class PrivacyScreenState(
    val canSend: Map<CanSend, Boolean>,
    val selectedSubscriptionLevel: SubscriptionLevel?,
    val subscriptionLevels: List<SubscriptionLevel>,
    val saveAvailable: Boolean
)
