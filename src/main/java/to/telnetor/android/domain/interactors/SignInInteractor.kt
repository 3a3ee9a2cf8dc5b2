package to.telnetor.android.domain.interactors

import to.telnetor.android.App
import to.telnetor.android.core.configs.AppConfigV1
import to.telnetor.android.domain.interactors.profile.ProfileInteractor

/** Sign-in of an existing user; AppContainer builds it (no caller uses a member yet). */
class SignInInteractor(
    private val application: App,
    private val config: AppConfigV1,
    private val profileInteractor: ProfileInteractor,
    private val onlineConfigInteractor: OnlineConfigRepository,
    private val rootInteractor: RootInteractor,
    private val loginEventsInteractor: LoginEventsInteractor,
)
