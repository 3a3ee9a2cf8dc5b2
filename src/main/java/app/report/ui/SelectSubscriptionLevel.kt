/*
 * Settings event that carries the chosen SubscriptionLevel as a data class with value equality.
 */
package app.report.ui

import report.SettingsEvent

import app.state.SubscriptionLevel

data class SelectSubscriptionLevel(
	val level: SubscriptionLevel
): SettingsEvent() {}
