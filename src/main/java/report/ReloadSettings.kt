package report

/**
 * Loads the privacy settings again (the screen shows its loading state first).
 */
object ReloadSettings : SettingsEvent()
