package report

import app.report.ui.SettingsAction

/**
 * Nothing pending for the subscribers part; the state the screen starts in.
 */
object SubscribersIdle : SettingsAction()
