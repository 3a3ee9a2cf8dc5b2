/*
 * Starts two startup jobs. The repository job is launched in the caller's scope and runs
 * alongside, while the profile sync runs only when the rate state is enabled and is awaited before
 * run returns.
 */
package app.startup

import concurrency.AppSchedulers
import app.support.ClassSupport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import to.telnetor.android.domain.interactors.AppRateInteractor
import to.telnetor.android.domain.interactors.ProfileSyncCoroutine

internal class ConfigLoadCoroutine(
    private val interactor: AppRateInteractor,
    private val repository: ClassSupport,
) {
    suspend fun run(scope: CoroutineScope) {
        // launch returns at once, so run never waits on this job. Its lifetime follows the passed
        // scope.
        scope.launch {
            val repositoryCoroutine = RepositoryCoroutine(repository = repository)
            repositoryCoroutine.run()

        }

        if (AppRateInteractor.isEnabledState()) {
            // withContext suspends run until profileSync.run completes on the default dispatcher.
            withContext(AppSchedulers.defaultDispatcher) {
                val profileSync = ProfileSyncCoroutine(interactor = interactor)
                profileSync.run()

            }
        }

    }
}
