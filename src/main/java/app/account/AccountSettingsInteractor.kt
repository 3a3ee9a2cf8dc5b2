package app.account

import api.ApiService
import to.telnetor.android.domain.interactors.profile.ProfileInteractor
import to.telnetor.android.core.configs.AppConfigV1

/** Account settings of the signed-in user; AppContainer builds it (no other caller yet). */
class AccountSettingsInteractor(
    private val profileInteractor: ProfileInteractor,
    private val api: ApiService,
    private val config: AppConfigV1,
)
