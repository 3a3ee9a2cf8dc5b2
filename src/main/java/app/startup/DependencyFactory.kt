package app.startup

import app.chat.ChatHandler
import app.download.DownloadController
import app.notifications.NotificationsRepository
import app.realtime.AppSchedulersHolder
import app.upload.FileUploader
import app.upload.UploadRepository
import java.util.Locale
import app.channel.ChannelFactory
import to.telnetor.android.domain.interactors.ProfileStateHolder
import to.telnetor.android.domain.interactors.WebSocketStreamInteractor

class DependencyFactory(
    private val holder: AppContainer,
    private val id: Int,
) : Function0<Any?> {
    /**
     * Returns Any?, so the caller must cast to the type its id produces. Every call except id 1
     * constructs a new instance.
     */
    override fun invoke(): Any? {
        // Ids 0 to 8 map to the cases below; any other id, including a negative one, builds an
        // AppSchedulersHolder instead of failing.
        when (id) {
            0 -> return FileUploader(
                holder.app, holder.database, holder.telnetorApi,
                holder.uploadFileApi, holder.uploadHttpClient,
                holder.appConfigRoot.currentVersion,
            )

            1 -> {
                // Read at call time, so a configuration change shows up on the next call.
                val locale: Locale = holder.app.resources.configuration.locales[0]
                return locale
            }

            2 -> return UploadRepository(holder.database, holder.dispatchers)
            3 -> return DownloadController(
                holder.appConfigRoot.currentVersion.userId, holder.profileInteractor, holder.storage,
                holder.statistics, holder.database, holder.dispatchers,
            )
            4 -> return NotificationsRepository(
                holder.profileInteractor, holder.appSchedulersHolder, holder.telnetorApi,
                holder.database, holder.dispatchers,
            )
            5 -> return ProfileStateHolder(holder.profileInteractor, holder.telnetorApi, holder.analytics, holder.dispatchers)
            6 -> return ChatHandler(
                holder.profileInteractor, holder.appSchedulersHolder, holder.telnetorApi,
                holder.database, holder.dispatchers,
            )
            7 -> return ChannelFactory(holder.channelSource, holder.dispatchers)
            8 -> return WebSocketStreamInteractor(
                holder.sharedEvents, holder.appSchedulersHolder, holder.sessionState,
                holder.telnetorApi, holder.database, holder.dispatchers,
            )
            else -> return AppSchedulersHolder(holder.profileInteractor, holder.sharedEvents, holder.dispatchers, holder.analytics)
        }
    }
}
