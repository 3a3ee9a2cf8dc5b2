package app.report.ui

import report.SettingsEvent

import app.state.SubscriberFilter

/**
 * Action setting one subscriber filter's checkbox to the given state.
 */
data class ToggleCheckbox(
	val type: SubscriberFilter, 
	val isEnabled: Boolean
): SettingsEvent() {}
