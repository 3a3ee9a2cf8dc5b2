package app.shared

import to.telnetor.android.domain.interactors.profile.ProfileInteractor
import to.telnetor.android.App
import to.telnetor.android.domain.interactors.OnlineConfigRepository
import to.telnetor.android.domain.interactors.RootInteractor

/** The app language chosen by the user; AppContainer builds it (no other caller yet). */
class LanguageInteractor(
    private val application: App,
    private val profileInteractor: ProfileInteractor,
    private val onlineConfigInteractor: OnlineConfigRepository,
    private val rootInteractor: RootInteractor,
)
