/*
 * Passes ChannelFactory.collect a combined flow of profile events and online config versions,
 * together with a PopupAction, and uses an AppUpdateCheckJob for the same manager as the
 * collector.
 */
package app.update

import app.channel.ChannelFactory
import app.channel.CombinedFlow
import app.chat.actions.AppUpdateManager

class CombinedConfigCollector(
    val holder: AppUpdateManager
) {

    suspend operator fun invoke() {
        ChannelFactory.collect(
            CombinedFlow(
                holder.profileInteractor.profileEventsReader,
                holder.onlineConfigInteractor.onlineConfigVersionFlow,
                PopupAction(3, 0, null)
            ),
            AppUpdateCheckJob(holder)
        )
    }
}
