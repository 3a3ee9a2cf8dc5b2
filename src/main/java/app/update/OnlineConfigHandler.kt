/*
 * For each online config, schedules a non-rework app update check only while the manager's lock is
 * false, then refreshes update state either way.
 */
package app.update

import app.chat.actions.AppUpdateManager
import app.media.MediaJobHelper
import to.telnetor.android.core.configs.OnlineConfigV1

class OnlineConfigHandler(
    val holder: AppUpdateManager
) {

    operator fun invoke(config: OnlineConfigV1) {
        if (holder.lock == false) {
            MediaJobHelper.scheduleAppUpdateCheck(fromRework = false)
        }
        holder.refreshUpdateState()
    }
}
