package to.telnetor.android.domain.interactors

import api.ApiService
import to.telnetor.android.data.db.AppDatabase

/**
 * The signed-in user's notifications over the API and the user's database; AppContainer builds it
 * in initUserDependencies (no caller uses a member yet).
 */
class NotificationsInteractor(
    private val api: ApiService,
    private val db: AppDatabase,
)
