package app.parcel

import android.net.Uri
import android.view.View
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import core.ServiceLocator
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import to.telnetor.android.App
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.DownloadFileEntity
import to.telnetor.android.domain.services.RegisterFcmTokenService

/**
 * The part of [AppUiHelpers] that the program's start reaches: the kind-keyed mapper base (MessageItemMapper,
 * contacts Mapper) and the view fades, FCM token registration, download-entity and date helpers its callers
 * use (callers import it `as AppUiHelpers`). These members were moved here unchanged from AppUiHelpers, whose rest
 * is composables nothing calls and stays out of the build.
 */
abstract class AppUiBase(@field:JvmField val kind: Int) {
    abstract fun handleEvent(event: Any?): Any?
    // Read only by toString for kind 25; the mappers of other kinds have nothing to describe.
    open fun getDescription(): String = ""

    override fun toString(): String {
        return when (kind) {
            // Only kind 25 uses the description. All other kinds keep the default identity string.
            25 -> getDescription()
            else -> super.toString()
        }
    }

    companion object {
        @JvmStatic
        fun resetViewAnimation(view: View?, alpha: Float, translationY: Float) {
            view ?: return
            view.clearAnimation()
            view.alpha = alpha
            view.translationY = translationY
            view.animate()
                .setListener(null)
                .setUpdateListener(null)
                .cancel()
        }

        @JvmStatic
        fun fadeInView(view: View?, endRunnable: Runnable? = null) {
            view ?: return
            // An already visible view fades in from its current alpha, so an interrupted fade-out
            // reverses smoothly. A hidden view starts from 0.
            resetViewAnimation(view, if (view.visibility == View.VISIBLE) view.alpha else 0.0f, view.translationY)
            view.visibility = View.VISIBLE
            view.animate()
                .withEndAction { endRunnable?.run() }
                .alpha(1.0f)
                .setDuration(300)
                .setStartDelay(0)
        }

        @JvmStatic
        fun fadeOutView(view: View?, startDelay: Long = 0L, endRunnable: Runnable? = null, goneOnEnd: Boolean = false) {
            view ?: return
            // Only a visible view is animated. Its visibility flips to GONE or INVISIBLE only if
            // the 300 ms fade completes.
            if (view.visibility == View.VISIBLE) {
                resetViewAnimation(view, view.alpha, view.translationY)
                view.visibility = View.VISIBLE
                view.animate()
                    .withEndAction {
                        view.visibility = if (goneOnEnd) View.GONE else View.INVISIBLE
                        endRunnable?.run()
                    }
                    .alpha(0.0f)
                    .setDuration(300)
                    .setStartDelay(startDelay)
                return
            }
            // A view that is not visible keeps its visibility, and goneOnEnd is ignored. Alpha is
            // reset to 1, and endRunnable is posted so it is always called asynchronously, as on the
            // animated path.
            resetViewAnimation(view, 1.0f, view.translationY)
            view.post { endRunnable?.run() }
        }

        @JvmStatic
        fun <T> findKeyByValue(map: Map<Float, T>, value: T): Float? {
            return map.entries.firstOrNull { it.value == value }?.key
        }

        @JvmStatic
        fun registerFcmTokenSync() {
            // Returns at once. A token reaches enqueueFcmTokenRegistration later, on the task's
            // completion listener.
            val listener = OnCompleteListener<String> { task -> if (task.isSuccessful) enqueueFcmTokenRegistration(task.result) }
            ServiceLocator.getDiagnosticsLogger().logEvent("FCM.registerFcmTokenSync.requestToken", android.os.SystemClock.elapsedRealtime())
            FirebaseMessaging.getInstance().token.addOnCompleteListener(listener)
        }

        @JvmStatic
        fun getDownloadFileEntityFromUri(appData: AppDatabase, uri: Uri): DownloadFileEntity? {
            // The last path segment must be a numeric id. An empty path throws
            // NoSuchElementException and a non-numeric one throws NumberFormatException.
            val id = uri.pathSegments.last().toLong()
            return appData.downloadFileDao().queryById(id) as DownloadFileEntity?
        }

        @JvmStatic
        fun enqueueFcmTokenRegistration(fcmToken: String) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val tokenData = Data.Builder()
                .putString("fcm_token", fcmToken)
                .build()
            val request = OneTimeWorkRequest.Builder(RegisterFcmTokenService::class.java)
                .setConstraints(constraints)
                .setInputData(tokenData)
                .build()
            val app: App = ServiceLocator.app()
            // REPLACE under a fixed unique name keeps only the newest token queued and cancels any
            // pending older registration. It runs only on a connected network.
            WorkManager.getInstance(app).enqueueUniqueWork("register_fcm_token", ExistingWorkPolicy.REPLACE, request)
        }

        @JvmStatic
        fun toLocalDate2(value: Long?): LocalDate? {
            if (value != null) {
                // Both conversions use the system default zone. A round trip yields that day's
                // start, not the original instant.
                return Instant.ofEpochMilli(value).atZone(ZoneId.systemDefault()).toLocalDate()
            }
            return null
        }

        @JvmStatic
        fun toEpochMillis(date: LocalDate?): Long? {
            if (date == null) {
                return null
            }
            // If midnight falls in a daylight-saving gap, ZonedDateTime moves it forward to the
            // first valid time.
            return date.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        }
    }
}
