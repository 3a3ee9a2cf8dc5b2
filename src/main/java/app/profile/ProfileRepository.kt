/*
 * Keeps the signed-in user's profile in memory, loading it from a per-user JSON file when the
 * repository is built and updating it from network responses. Each successful request edits
 * `profile` and then emits it on `profileEvents`, so collectors always receive the whole current
 * snapshot. A failed request stays in the returned `Result` and leaves `profile` as it was.
 * `refreshCurrentUser` may reload the stored profile for a different user, merge the response,
 * save the id to the config and restart the sync job that refreshes payment info. Locale changes
 * mark the profile unsynced and queue a unique background job; `confirmLocaleSynced` sets the flag
 * again once the server accepts the locale.
 */
package app.profile

import app.storage2.AtomicLoader
import app.analytics.AnalyticsEvents
import api.ProfileApi
import app.pririnex.log.CrashReporter
import app.posts.sales.AppHolder
import app.ui.helpers.AppHelpers
import net.jalvovia.HttpException
import json.ParserHolder
import models.PayTypeHolder
import models.ToolkitProfileDefaults
import app.network.call.ResponseCheckRefAlt
import network.execute
import concurrency.AppSchedulers
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import com.appsflyer.AppsFlyerLib
import to.telnetor.android.App
import to.telnetor.android.core.configs.AppConfigV1
import to.telnetor.android.data.network.models.CurrentUserResponse
import to.telnetor.android.data.network.models.ServerErrorBody
import to.telnetor.android.domain.interactors.EntityMapper
import to.telnetor.android.domain.models.DialogSettings
import to.telnetor.android.domain.models.ProfilePaymentInfo
import to.telnetor.android.domain.models.ProfileV1
import to.telnetor.android.domain.models.ToolkitProfile
import to.telnetor.android.domain.work.auth.LocaleSyncWork
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProfileRepository(
    private val app: App,
    private val appConfig: AppConfigV1,
    internal val appHolder: AppHolder,
    private val scope: CoroutineScope,
) {

    /**
     * With two extra slots and DROP_OLDEST, `emit` never suspends. A slow collector loses older
     * snapshots, which costs nothing because each snapshot holds the full profile.
     */
    val profileEvents: MutableSharedFlow<ProfileV1> = MutableSharedFlow(
        extraBufferCapacity = 2,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val profileEventsReader: SharedFlow<ProfileV1> = profileEvents

    /**
     * Has no replay and no buffer, so `emit` waits until every subscriber has taken the value.
     * With no subscribers, the value is dropped at once.
     */
    val pendingEvents: MutableSharedFlow<Unit> = MutableSharedFlow()
    val pendingEventsView: SharedFlow<Unit> = pendingEvents.asSharedFlow()

    var profile: ProfileV1 = ProfileV1()

    /**
     * Only replaced inside `restartProfileSync`'s synchronized block, so the previous job is
     * always cancelled before a new one is stored.
     */
    private var syncJob: Job? = null

    init {
        // Reads the profile file synchronously, so building the repository blocks on disk I/O.
        loadProfile(appConfig.userId)
        startProfileEventsLoop()
        startPendingEventsLoop()
    }

    suspend fun updateAvatar(photoUrl: String): Result<Unit> {
        // Seconds since the epoch make each upload's URL unique, so anything cached by URL fetches
        // the new image. For example, 1234567 ms becomes `?change_time=1234`.
        val photoUrlWithTimestamp = "$photoUrl?change_time=${AppHelpers.getTimeProvider().currentTimeMillis() / 1000}"

        // `runCatching` turns a failed cast or request into a failure. `mapCatching` runs only
        // after success and also turns database or emit exceptions into a failure.
        return kotlin.runCatching {
            (appHolder.profileApi.value as ProfileApi).setAvatar(photoUrlWithTimestamp)
        }.mapCatching {
            // If a local user row exists, it is pointed at the photo entity for the new URL.
            // Without a row, the database step is skipped and the profile is still updated.
            AppHelpers.getAppDatabase().userDao().findById(profile.id)?.let {
                it.localId = EntityMapper.getOrCreatePhoto(
                    AppHelpers.getAppDatabase(),
                    photoUrlWithTimestamp,
                )._id

                AppHelpers.getAppDatabase().userDao().insert(it)
            }

            profile.edit {
                this@edit.avatarUrl = photoUrlWithTimestamp
            }

            profileEvents.emit(profile)
        }
    }

    suspend fun syncLocale(locale: Locale) {
        profile.edit {
            this@edit.localeSynced = false
            this@edit.locale = locale
        }

        // Emitting before the job is queued lets observers see the pending, unsynced locale right
        // away.
        profileEvents.emit(profile)

        // The job waits for a network connection and retries with exponential backoff starting at
        // 5 minutes. It asks to run expedited, but runs as normal work once the expedited quota is
        // used up.
        val request = OneTimeWorkRequestBuilder<LocaleSyncWork>()
            .addTag("locale_sync_work_tag")
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build(),
            )
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .setBackoffCriteria(
                BackoffPolicy.EXPONENTIAL,
                5,
                TimeUnit.MINUTES,
            )
            .build()

        // REPLACE under the same unique name cancels any earlier locale job, so only the newest
        // locale is sent.
        WorkManager.getInstance(AppHelpers.getApplicationInstance())
            .enqueueUniqueWork(
                "locale_sync_work_tag",
                ExistingWorkPolicy.REPLACE,
                request,
            )
    }

    suspend fun refreshUserName(userId: String): Result<Unit> {
        return execute(this, ResponseCheckRefAlt) { it.fetchCurrentUser(userId) }
            .mapCatching { currentUserResponse ->
                profile.edit {
                    this@edit.userName = currentUserResponse.name
                }

                profileEvents.emit(profile)
            }
    }

    suspend fun refreshPaymentInfo(): Result<Unit> {
        // Without authorization, no request is made. The 401 failure lets callers treat this like
        // a server-side 401.
        if (!appHolder.getAuthInteractor().isAuthorized()) return Result.failure(HttpException(401))

        return execute(this, ResponseCheckRefAlt) { it.fetchPayments() }
            .mapCatching { paymentsResponse ->
                profile.edit {
                    this@edit.paymentInfoList = paymentsResponse.data.map { paymentInfo ->
                        val payType = paymentInfo.payType.let { if (it.isNullOrEmpty()) null else it }
                            ?: paymentInfo.payMethod

                        ProfilePaymentInfo(
                            paymentInfo.id,
                            paymentInfo.description,
                            PayTypeHolder.map.value[payType] ?: PayTypeHolder.UNKNOWN,
                        )
                    }
                }

                profileEvents.emit(profile)
            }
    }

    suspend fun confirmLocaleSynced(): Result<Unit> {
        // With no locale set, there is nothing to confirm, so the flag stays false.
        val locale = profile.locale ?: return Result.failure(IllegalStateException("Locale is null"))

        return execute(this, ResponseCheckRefAlt) { it.updateLocale(locale) }
            .mapCatching {
                profile.edit {
                    localeSynced = true
                }

                profileEvents.emit(profile)
            }
    }

    suspend fun updateDialogSettings(settings: DialogSettings): Result<Unit> {
        return execute(this, ResponseCheckRefAlt) { it.updateDialogSettings(settings) }
            .mapCatching {
                profile.edit {
                    dialogSettings = settings
                }
                profileEvents.emit(profile)
            }
    }

    suspend fun removePaymentInfo(id: String): RemovePaymentResult {
        val result = execute(this, ResponseCheckRefAlt) { it.removePayment(id) }
            .mapCatching {
                profile.edit {
                    profile.paymentInfoList = profile.paymentInfoList.filter {
                        it.id != id
                    }
                }
                profileEvents.emit(profile)
            }

        if (result.isSuccess) return RemovePaymentResult.Removed

        // The error body is parsed only for an HttpException, and a parse failure counts as no
        // body. Only the server code "last_bind_drop" yields LastBindDrop; every other failure,
        // including non-HTTP ones, yields Failed.
        val httpError = result.exceptionOrNull() as? HttpException
        val errorBody = httpError?.let {
            runCatching { AppHelpers.getJsonParser().parse(ServerErrorBody::class.java, it.errorBody) }.getOrNull()
        }
        return if (errorBody?.error == "last_bind_drop") RemovePaymentResult.LastBindDrop else RemovePaymentResult.Failed
    }

    suspend fun refreshCurrentUser(): Result<Unit> {
        if (!appHolder.getAuthInteractor().isAuthorized()) return Result.failure(HttpException(401))

        return execute(this, ResponseCheckRefAlt) { it.fetchCurrentUser() }
            .mapCatching { currentUser: CurrentUserResponse ->
                if (profile.id != currentUser.id) {
                    withContext(AppSchedulers.ioDispatcher.dispatcher) {
                        loadProfile(currentUser.id)
                    }
                }
                profile.update(currentUser)

                // Anonymous profiles are never written to the config, so the config keeps the last
                // signed-in id.
                if (!profile.isAnonymous() && appConfig.userId != profile.id) {
                    appConfig.edit {
                        appConfig.userId = profile.id
                    }
                }

                // Launched separately so the sync does not delay the emit below. Each call
                // replaces the previous sync job.
                scope.launch(AppSchedulers.defaultDispatcher) {
                    restartProfileSync()
                }

                profileEvents.emit(profile)
            }
    }

    fun restartProfileSync() {
        // Locks the repository so that cancelling the old job and storing the new one cannot
        // interleave across threads.
        synchronized(this) {
            syncJob?.cancel()
            syncJob = scope.launch(AppSchedulers.mainDispatcher) {
                profileSyncLoop()
            }
        }
    }

    fun loadProfile(userId: String?) {
        val profilePreferences = try {
            // A null id reads and writes `profile.anonymous.json`.
            val resolvedUserId = userId ?: "anonymous"

            AtomicLoader.load(
                File(app.filesDir, "profile.$resolvedUserId.json"),
                ParserHolder.parser,
                ToolkitProfile::class,
                ToolkitProfileDefaults::create,
            )
        } catch (e: Throwable) {
            // Any read or parse error is reported, and the repository falls back to defaults, so a
            // bad file never stops construction.
            CrashReporter.reportWithFilter(e, CrashReporter.defaultFilter)
            ToolkitProfileDefaults.create()
        }

        profile = profilePreferences.currentVersion

        AnalyticsEvents.currentProfile = profile
        // Only when a tracker is set does AppsFlyer receive the profile's id and email.
        AnalyticsEvents.tracker?.let { tracker ->
            val appsFlyer = tracker.trackingSdk as AppsFlyerLib
            AnalyticsEvents.currentProfile?.let { profile ->
                appsFlyer.setCustomerUserId(profile.id)
                appsFlyer.setUserEmails(profile.email)
            }
        }
    }

    private fun startProfileEventsLoop() {
        scope.launch(AppSchedulers.mainDispatcher) {
            profileEventsLoop()
        }
    }

    private fun startPendingEventsLoop() {
        scope.launch(AppSchedulers.mainDispatcher) {
            pendingEventsLoop()
        }
    }

    suspend fun profileEventsLoop() {
        profileEventsReader.collect { }
    }

    suspend fun pendingEventsLoop() {
        pendingEventsView.collect { }
    }

    suspend fun profileSyncLoop() {
        // Runs a single payment-info refresh per restart and ignores its result.
        refreshPaymentInfo()
    }
}
