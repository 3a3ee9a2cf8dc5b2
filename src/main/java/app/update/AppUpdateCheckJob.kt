/*
 * Waits ten seconds, then marks the update as shown if the lock counter is zero and an update is
 * available, either on its first showing or once its period has passed since the last one; update
 * state is refreshed on every path.
 */
package app.update

import app.chat.actions.AppUpdateManager
import coroutines.CoroutineLauncher
import to.telnetor.android.core.configs.OnlineConfigV1

class AppUpdateCheckJob(
    val holder: AppUpdateManager
) {

    suspend operator fun invoke(onlineConfig: OnlineConfigV1) {
        CoroutineLauncher.delay(10000L)

        if (holder.lockInteractor.counter.get() == 0) {
            if (holder.isUpdateAvailable()) {

                val updateConfig = holder.appConfig.appUpdate
                if (updateConfig.lastShowTime == 0L) {
                    holder.markUpdateShown()

                } else {
                    // For example, lastShowTime 1000, now 5000 and period 3000 give a delta of
                    // 4000, so the update is marked shown.
                    val delta = System.currentTimeMillis() - updateConfig.lastShowTime
                    if (delta >= updateConfig.period) holder.markUpdateShown()
                }
            }
        }

        holder.refreshUpdateState()
    }
}
