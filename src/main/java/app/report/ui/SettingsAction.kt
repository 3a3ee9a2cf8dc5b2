package app.report.ui

/**
 * State of the subscribers part of the privacy settings screen
 * (PrivacySettingsViewModel.subscribersStateFlow), e.g. ShowAlertAction.
 */
abstract class SettingsAction
