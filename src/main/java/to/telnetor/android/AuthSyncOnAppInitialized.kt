/*
 * Builds an AuthSessionSync from the session getAuthSession picks for appConfig.authSessionSource,
 * bound to the given scope, and starts it.
 */
package to.telnetor.android

import kotlinx.coroutines.CoroutineScope

import to.telnetor.android.domain.AuthSessionSync
import to.telnetor.android.utils.getAuthSession

internal suspend fun AppStartTasksManager.startAuthSync(
    authCoroutineScope: CoroutineScope
) {
    AuthSessionSync(
        getAuthSession(appConfig.authSessionSource),
        authCoroutineScope
    ).start()
}
