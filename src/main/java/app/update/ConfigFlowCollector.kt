/*
 * Hands the online config version flow to ChannelFactory.collect with an OnlineConfigHandler for
 * the same manager.
 */
package app.update

import app.channel.ChannelFactory
import app.chat.actions.AppUpdateManager

class ConfigFlowCollector(
    val holder: AppUpdateManager
) {

    suspend operator fun invoke() {
        ChannelFactory.collect(holder.onlineConfigInteractor.onlineConfigVersionFlow, OnlineConfigHandler(holder))
    }
}
