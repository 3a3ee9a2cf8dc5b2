package app.signup

import to.telnetor.android.domain.interactors.profile.ProfileInteractor
import kotlinx.coroutines.CoroutineScope
import network.api.MobileStatApi
import to.telnetor.android.App
import to.telnetor.android.core.configs.AppConfigV1
import to.telnetor.android.domain.interactors.LoginEventsInteractor
import to.telnetor.android.domain.interactors.OnlineConfigRepository
import to.telnetor.android.domain.interactors.RootInteractor

/** Sign-up of a new user; AppContainer builds it (no other caller yet). */
class SignUpInteractor(
    private val scope: CoroutineScope,
    private val application: App,
    private val config: AppConfigV1,
    private val unauthorizedApi: MobileStatApi,
    private val profileInteractor: ProfileInteractor,
    private val onlineConfigInteractor: OnlineConfigRepository,
    private val rootInteractor: RootInteractor,
    private val loginEventsInteractor: LoginEventsInteractor,
)
