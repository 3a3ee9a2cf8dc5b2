package app.localization

import app.auth.AuthSession
import to.telnetor.android.core.configs.AppConfigV1

/**
 * The app's language for the session; AppContainer builds it with a provider of the device locale
 * (no other caller yet).
 */
class LocalizationInteractor(
    private val config: AppConfigV1,
    private val authSession: AuthSession,
    private val deviceLocale: () -> Any?,
)
