package report

import app.report.ui.SettingsAction

/**
 * Set when paid subscribers are turned on: the filter map changes only once a level is chosen.
 */
object SettingsNone : SettingsAction()
