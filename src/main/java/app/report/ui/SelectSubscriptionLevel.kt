package app.report.ui

import app.state.SubscriptionLevel

/**
 * Action carrying the subscription level the user selected.
 */
data class SelectSubscriptionLevel(
	val level: SubscriptionLevel
): SubscriptionAction() {}
