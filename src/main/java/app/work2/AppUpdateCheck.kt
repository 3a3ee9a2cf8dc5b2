/*
 * Maps one run of the app update work to a w_2 result: giving up, skipping when no web update URL
 * is configured, or updating inside MultiplexHandler's retry loop.
 */
package app.work2

import G4.t_2
import G4.u_2
import G4.w_2
import app.ui.helpers.AppHelpers
import app.db.MultiplexHandler
import kotlinx.coroutines.CoroutineScope
import to.telnetor.android.domain.work.appupdate.AppUpdateWork
import java.util.concurrent.CancellationException

class AppUpdateCheck(private val appUpdateWork: AppUpdateWork) {
    suspend operator fun invoke(
        coroutineScope: CoroutineScope,
    ): w_2 = run {
        // From a runAttemptCount of 3 upward the update is not tried again and t_2 is returned.
        if (appUpdateWork.runAttemptCount > 2) {
            t_2()
        } else {
            val context = appUpdateWork.applicationContext
            val webUpdateUrl = AppHelpers.getComponent().appConfigInteractor.configRepository.config.value
                .appUpdateConfig.webUpdateUrl
            if (webUpdateUrl != null) {
                MultiplexHandler {
                    coroutineScope.runCatching { appUpdateWork.performUpdate(context, webUpdateUrl) }
                }.runWithRetry().let { result ->
                    result.exceptionOrNull()?.let { e ->
                        e.printStackTrace()
                        // Cancellation maps to w_2.a() and any other exception to t_2, while a
                        // success returns the update's own result.
                        if (e is CancellationException) w_2.a() else t_2()
                    } ?: result.getOrThrow()
                }
            } else {
                u_2()
            }
        }
    }
}
