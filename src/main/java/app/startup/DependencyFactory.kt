/*
 * Implements Function0 so that each instance builds, on every invoke, the single dependency chosen
 * by its id, taking all constructor arguments from the shared AppContainer. Each call creates a
 * new object, except id 1, which reads the current configuration's first locale.
 */
package app.startup

import app.chat.ChatHandler
import app.download.DownloadController
import app.notifications.NotificationsRepository
import app.stream.ProfileChannels
import app.upload.FileUploader
import app.upload.UploadFileManager
import java.util.Locale
import to.telnetor.android.domain.interactors.ProfileStateHolder
import to.telnetor.android.domain.interactors.WebSocketStreamInteractor

class DependencyFactory(
    private val holder: AppContainer,
    private val id: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Ids 0 to 6 and 8 map to the cases below; any other id, including a negative one, builds a
        // ProfileChannels instead of failing.
        when (id) {
            0 -> return FileUploader(
                holder.application, holder.db, holder.telnetorApi,
                holder.uploadFileApi, holder.uploadHttpClient,
                holder.appConfigRoot.currentVersion,
            )

            1 -> {
                // Index 0 is the highest-priority locale of the current configuration; reading
                // locales this way needs API level 24 or higher.
                val locale: Locale = holder.application.resources.configuration.locales[0]
                return locale
            }

            2 -> return UploadFileManager(holder.db, holder.authScope)
            // Only the userId of the current version goes to DownloadController, while
            // FileUploader receives the whole currentVersion object.
            3 -> return DownloadController(
                holder.appConfigRoot.currentVersion.userId, holder.profileInteractor, holder.prefs,
                holder.statistics, holder.db, holder.authScope,
            )
            // Cases 4, 6 and 8 cast holder.profileChannels.value to ProfileChannels, so that value
            // must already hold a non-null ProfileChannels or the cast throws.
            4 -> return NotificationsRepository(
                holder.profileInteractor, (holder.profileChannels.value as ProfileChannels), holder.telnetorApi,
                holder.db, holder.authScope,
            )
            5 -> return ProfileStateHolder(holder.profileInteractor, holder.telnetorApi, holder.gson, holder.authScope)
            6 -> return ChatHandler(
                holder.profileInteractor, (holder.profileChannels.value as ProfileChannels), holder.telnetorApi,
                holder.db, holder.authScope,
            )
            // Shares socketSessionState with the fallback ProfileChannels built below.
            8 -> return WebSocketStreamInteractor(
                holder.socketSessionState, (holder.profileChannels.value as ProfileChannels), holder.uiEvents,
                holder.telnetorApi, holder.db, holder.authScope,
            )
            else -> return ProfileChannels(holder.profileInteractor, holder.socketSessionState, holder.authScope, holder.gson)
        }
    }
}
