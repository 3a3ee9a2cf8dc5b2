/*
 * Settings event that carries a CanSend type together with an enabled flag.
 */
package app.report.ui

import report.SettingsEvent

import to.telnetor.android.ui.profile.models.CanSend

data class ToggleCheckbox(
	val type: CanSend, 
	val isEnabled: Boolean
): SettingsEvent() {}
