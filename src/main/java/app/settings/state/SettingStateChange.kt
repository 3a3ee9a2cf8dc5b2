package app.settings.state

import settingsevents.SettingsEvent

/** A change of one notification setting on the settings screen (SettingActiveChange: switched on or off). */
abstract class SettingStateChange : SettingsEvent()
