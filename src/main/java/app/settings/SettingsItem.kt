package app.settings

/** A row the player settings menu can show; SettingsMenu gets the ones to show, in order. */
sealed class SettingsItem

object Audio : SettingsItem()

object Subtitles : SettingsItem()

object Quality : SettingsItem()

object Speed : SettingsItem()

object Scaling : SettingsItem()
