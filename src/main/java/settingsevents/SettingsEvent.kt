package settingsevents

/** What the notification settings screen asks its view model (NotificationsSettingsViewModel.handleEvent). */
abstract class SettingsEvent

/** Load the settings again. */
object SettingsReload : SettingsEvent()
