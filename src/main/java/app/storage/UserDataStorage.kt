package app.storage

import android.content.Context
import app.cache.entities.User
import app.photo.AppInstallTracker
import dao.UserDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The signed-in user's own data in that user's database. AppContainer builds one for each
 * database it opens and loads it before initUserDependencies returns.
 */
class UserDataStorage internal constructor(
    val context: Context,
    val userId: String,
    internal val appStateObserver: AppInstallTracker,
    private val userDao: UserDao,
) {
    /** The Users row whose serverId is [userId]; null until [load] ran or when there is none. */
    @Volatile
    var user: User? = null
        private set

    /** Reads the user's row on the IO dispatcher. */
    suspend fun load() {
        user = withContext(Dispatchers.IO) { userDao.findByServerId(userId) }
    }
}
