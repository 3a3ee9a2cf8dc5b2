package to.telnetor.android.domain.interactors.profile

import app.analytics.AnalyticsEvents
import app.storage2.AtomicFile
import com.appsflyer.AppsFlyerLib
import json.JsonMapper
import android.content.Context
import android.net.Uri
import android.util.Log
import dispatchers.AppDispatchers
import games.my.mrgs.MRGSUsers
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.Locale
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.StateFlow
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import ru.pelraro.toolkit.diagnostics.Diagnostics
import ru.pelraro.toolkit.diagnostics.logException
import app.startup.AppContainer
import to.telnetor.android.core.configs.AppConfigV1
import to.telnetor.android.domain.models.DialogSettings
import to.telnetor.android.domain.models.ProfileV1
import to.telnetor.android.domain.models.ToolkitProfile
import to.telnetor.android.extensions.simpleCall

/**
 * This class stores profile data.
 * Once user is logged, we need to fetch their data
 */
class ProfileInteractor(
    private val context: Context,
    private val appConfig: AppConfigV1,
    private val appHolder: AppContainer,
    coroutineScope: CoroutineScope,
) {
    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so later refreshes can still
     * launch.
     */
    private val scope = CoroutineScope(SupervisorJob(coroutineScope.coroutineContext[Job]) + AppDispatchers.main.immediate)

    /**
     * Holds the current user through the lifetime of process
     */
    private val profileState = MutableStateFlow(ProfileV1())
    val profileFlow: StateFlow<ProfileV1> = profileState
    /** The profile again after an edit made outside this class (GeneralStatsLoader stores the blog's income stats in it). */
    val profileEvents = MutableSharedFlow<ProfileV1>(extraBufferCapacity = 1)
    /** The profile and its later edits: the income statistics read the stored blog stats from it. */
    val statsFlow: Flow<ProfileV1> = merge(profileFlow, profileEvents)
    var refreshJob: Job?  = null

    init {
        val userId = appConfig.userId
        scope.launch {
            // The stored profile is loaded before the network refresh, so profileFlow holds cached
            // data while the request runs.
            withContext(Dispatchers.IO) {
                switchUser(userId)
                refreshCurrentUser()
            }
        }
    }

    suspend fun changeAvatar(url: String): Result<Unit> = simpleCall {
        // The buffer is at least DEFAULT_BUFFER_SIZE because available() is only an estimate and
        // may be 0.
        val data = context.contentResolver.openInputStream(Uri.parse(url))?.use { stream ->
            ByteArrayOutputStream(max(DEFAULT_BUFFER_SIZE, stream.available()))
                .also { outputStream -> stream.copyTo(outputStream) }
                .toByteArray()
        }
        if (data != null) {
            val requestBody = data.toRequestBody(
                "image/jpg".toMediaType(),
                0,
                data.size
            )
            appHolder.uploadImgApi.uploadAvatar(requestBody)
        } else {
            // A null stream ends the call here, so no upload is sent.
            throw(IOException("Failed to read file. Bytes = null"))
        }
    }.mapCatching { response ->
        val selectedProfile  = profile
        selectedProfile.edit().use {
            selectedProfile.avatarUrl = response.url
        }
        // Re-reads the stored profile for this id, so profileFlow gets a fresh value after the
        // edit.
        switchUser(profile.id)
    }

    suspend fun changeLocale(locale: Locale): Result<Unit> = simpleCall {
        appHolder.telnetorApi.updateUserLocale(locale.language)
    }.mapCatching {
        val user  = profile
        user.edit().use {
            user.locale = locale
        }
        switchUser(profile.id)
    }

    suspend fun changeName(name: String): Result<Unit> = simpleCall {
        appHolder.telnetorApi.updateUserName(name)
    }.mapCatching { response ->
        val user  = profile
        user.edit().use {
            user.userName = response.name
        }
        switchUser(response.id)
    }

    /**
     * Saves who may write to the user (the privacy settings' dialog settings) and keeps the
     * accepted settings in the stored profile.
     */
    suspend fun updateDialogSettings(settings: DialogSettings): Result<DialogSettings> = simpleCall {
        appHolder.telnetorApi.updateDialogSettings(
            settings.sendMsgLevelId,
            settings.canSendAll,
            settings.canSendMyAuthors,
            settings.canSendDonation,
            settings.canSendSubscribers,
            settings.canSendPaidSubscribers,
        )
    }.mapCatching {
        val user = profile
        user.edit().use {
            user.dialogSettings = settings
        }
        switchUser(user.id)
        settings
    }

    /**
     * Sends the stored locale (set while offline) and marks it synced; fails without a request
     * when no locale is stored.
     */
    suspend fun confirmLocaleSynced(): Result<Unit> {
        val locale = profile.locale ?: return Result.failure(IllegalStateException("Locale is null"))
        return simpleCall {
            appHolder.telnetorApi.updateUserLocale(locale.language)
        }.mapCatching {
            val user = profile
            user.edit().use {
                user.isLocaleSynced = true
            }
            switchUser(user.id)
        }
    }

    /**
     * Requests the current user and handles the response internally
     */
    suspend fun loadCurrentUser(): Result<Unit> {
        if (Diagnostics.enabled) {
            Log.println(Log.DEBUG, "[Profile]", "LoadCurrentUser")
        }
        return simpleCall {
            appHolder.telnetorApi.getCurrentUser()
        }.mapCatching {
            val availableProfile = profile
            // Switch first so the server data is written into the matching user's profile, not the
            // previous one.
            if (availableProfile.id != it.id) {
                switchUser(it.id)
            }

            profile.update(it)
            val currentProfile = profile
            // An anonymous profile is never saved as appConfig.userId.
            if (!currentProfile.isAnonymous && appConfig.userId != currentProfile.id) {
                appConfig.edit().use {
                    appConfig.userId = currentProfile.id
                }
                // The database and the user's parts are per user: open the new user's.
                appHolder.initUserDependencies()
            }
            switchUser(it.id)
        }
    }

    fun refresh() = refreshCurrentUser()

    /**
     * Cancels a running refresh and loads the current user again.
     */
    private fun refreshCurrentUser(){
        // Only one load runs at a time; a newer refresh replaces the older one.
        refreshJob?.cancel()
        refreshJob = scope.launch(AppDispatchers.background) {
            loadCurrentUser()
        }
    }

    private fun switchUser(userId: String?) {
        val profile = try {
            // A null id maps to "profile.anonymous.json".
            val id = userId ?: "anonymous"
            val file = File(context.filesDir, "profile.$id.json")
            AtomicFile.load(file, JsonMapper(appHolder.gson), ToolkitProfile::class) {
                ToolkitProfile.default()
            }
        } catch (ex: Throwable) {
            logException(ex)
            ToolkitProfile.default()
        }
        profileState.value = profile.currentVersion
        val mrgsUsers = MRGSUsers.getInstance()
        // setUserId is called only when the id actually changes (the SDK takes no null id).
        if (userId != null && mrgsUsers.currentUserId != userId) {
            mrgsUsers.setUserId(userId)
        }
        val currentProfile =  profileState.value
        AnalyticsEvents.currentProfile = currentProfile
        val logger = AnalyticsEvents.tracker
        // The logger may still be null, in which case the analytics ids are not updated.
        if (logger != null && currentProfile != null) {
            val appsFlyer = logger.trackingSdk as AppsFlyerLib
            appsFlyer.setCustomerUserId(currentProfile.id)
            appsFlyer.setUserEmails(currentProfile.email)
        }
    }

    /** The current user's profile (EntityMapper reads its id and currencies). */
    val profile: ProfileV1
        get() = profileFlow.value

}
