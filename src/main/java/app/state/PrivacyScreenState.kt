package app.state

/**
 * Map<Nothing?, Nothing?> admits only null keys and values, so it holds at most one entry.
 */
data class PrivacyScreenState(
    val canSend: Map<Nothing?, Nothing?>,
    val selectedSubscriptionLevel: SubscriptionLevel?,
    val subscriptionLevels: List<SubscriptionLevel>,
    val saveAvailable: Boolean
)
