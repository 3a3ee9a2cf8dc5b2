package report

/**
 * An event of the privacy settings screen, handled by PrivacySettingsViewModel.handleEvent.
 */
abstract class SettingsEvent
