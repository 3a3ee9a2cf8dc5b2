/*
 * Sets up the process-wide application object. onCreate builds one Gson with custom deserializers,
 * passes it to AppInitializer and then AppContainer, marks the app ready, schedules background
 * work and launches startup tasks. The network layer suspends in awaitReady until readyFlag flips,
 * which happens only after both containers exist. If building them throws, the exception is
 * rethrown after the failure is recorded or local data is cleaned.
 */
package to.telnetor.android

import android.app.Application
import android.content.res.Configuration
import android.os.SystemClock
import android.util.Log
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.cast.CastConfigData
import cast.initCast
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import app.json.deserializers.ChatChannelMessageDeserializer
import app.json.deserializers.ChatPrivateChannelMessageDeserializer
import deserializers.CreateContentDataItemDeserializer
import app.json.deserializers.DonationResponseDeserializer
import app.json.deserializers.NotificationDeserializer
import app.json.deserializers.PostUnitResponseDeserializer
import app.json.deserializers.PostUnitTextStyleTypeDeserializer
import app.json.deserializers.UploadPartDeserializer
import app.json.deserializers.UserChannelMessageDeserializer
import app.json.deserializers.VideoStreamChannelMessageDeserializer
import display.ScreenMetrics
import globals.appConfig
import globals.applicationInstance
import globals.authSession
import globals.diagnosticsLogger
import json.JsonMapper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.model.enums.Notification
import app.startup.AppContainer
import app.startup.AppInitializer
import app.startup.StoreDefaults
import app.startup.StoreType
import to.telnetor.android.data.db.entities.PostUnitTextStyleType
import to.telnetor.android.data.db.entities.UploadPart
import to.telnetor.android.data.network.models.CreateContentDataItem
import to.telnetor.android.data.network.models.DonationResponse
import to.telnetor.android.data.network.models.PostUnitResponse
import to.telnetor.android.data.network.models.UserChannelMessage
import to.telnetor.android.data.network.models.VideoStreamChannelMessage
import to.telnetor.android.data.network.models.ws.ChatChannelMessage
import to.telnetor.android.data.network.models.ws.ChatPrivateChannelMessage
import to.telnetor.android.domain.services.DbGCService
import to.telnetor.android.domain.work.SmilesCacheDeleteWork
import to.telnetor.android.utils.AppLocale
import tracking.AppsFlyerAnalytics
import java.io.File
import java.util.concurrent.TimeUnit

open class App : Application() {

    companion object {
        /**
         * Assigned as the first step of onCreate so code running during initialization can reach
         * it; reading it earlier throws because it is lateinit.
         */
        @Volatile
        lateinit var instance: App

        /**
         * && binds tighter than ||, so any store other than GOOGLE is enabled; on GOOGLE both
         * terms are needed, e.g. supportedMonetizationVersion 1300 with payments disabled gives
         * false, and 1100 gives false whatever the profile says.
         */
        val isMonetizationEnabled: Boolean
            get() = StoreDefaults.defaultStore != StoreType.GOOGLE
                || 1212 <= appConfig.onlineConfigCurrentVersion.supportedMonetizationVersion
                && authSession.profileFlow.value.isPaymentsEnabled
    }

    @Volatile
    lateinit var appHolder: AppContainer

    @Volatile
    lateinit var toolkitHolder: AppInitializer

    @Volatile
    lateinit var gson: Gson

    /**
     * Captured when the App object is constructed, before onCreate, from the monotonic clock that
     * keeps counting during deep sleep.
     */
    val startElapsedRealtime = SystemClock.elapsedRealtime()
    /**
     * SupervisorJob keeps one failed child from cancelling the others, and the handler logs
     * exceptions that launched children do not catch.
     */
    val appScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate + CoroutineExceptionHandler { _, exception ->
            Log.e("App", "Uncaught exception in app scope", exception)
        })

    /**
     * Stays false if initialization throws, since onCreate rethrows before setting it.
     */
    private val readyFlag = MutableStateFlow(false)

    /** Suspends until onCreate has finished (the network layer waits for it before a request). */
    suspend fun awaitReady() {
        // Returns at once when the flag is already true; otherwise resumes on the first true
        // value.
        readyFlag.first { it }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Read once into a local so every step below uses the same holder.
        val toolkitHolder = this.toolkitHolder
        val newContext = toolkitHolder.app.createConfigurationContext(newConfig)
        toolkitHolder.screenMetrics = ScreenMetrics(newContext)
        val config = toolkitHolder.app.resources.configuration
        config.uiMode = newConfig.uiMode
        val size = toolkitHolder.screenMetrics.size
        diagnosticsLogger.report("ScreenSize", size.height, size.width.toString(), size.height.toString())
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Every registerTypeAdapter call routes its type through its own deserializer; this one
        // instance goes to JsonMapper and AppContainer, so both parse with the same adapters.
        gson = GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
            .registerTypeAdapter(PostUnitResponse::class.java, PostUnitResponseDeserializer())
            .registerTypeAdapter(Notification::class.java, NotificationDeserializer())
            .registerTypeAdapter(UserChannelMessage::class.java, UserChannelMessageDeserializer())
            .registerTypeAdapter(VideoStreamChannelMessage::class.java, VideoStreamChannelMessageDeserializer())
            .registerTypeAdapter(DonationResponse::class.java, DonationResponseDeserializer())
            .registerTypeAdapter(ChatChannelMessage::class.java, ChatChannelMessageDeserializer())
            .registerTypeAdapter(ChatPrivateChannelMessage::class.java, ChatPrivateChannelMessageDeserializer())
            .registerTypeAdapter(CreateContentDataItem::class.java, CreateContentDataItemDeserializer())
            .registerTypeAdapter(UploadPart::class.java, UploadPartDeserializer())
            .registerTypeAdapter(PostUnitTextStyleType::class.java, PostUnitTextStyleTypeDeserializer())
            .create()

        try {
            // Needs the Gson built above, and init must run before appConfig, statistics and
            // appStateObserver are read for AppContainer.
            toolkitHolder = AppInitializer(this, JsonMapper(gson))
            toolkitHolder.init()
            val appConfig = toolkitHolder.appConfig
            val statistics = toolkitHolder.statistics
            val appStateObserver = toolkitHolder.appStateObserver
            appHolder = AppContainer(this, appConfig, statistics, appStateObserver.installFlowState, gson, appScope)
        } catch (e: Exception) {
            // The first failure is saved to a file; if one is already there, local data is wiped
            val crash = File(filesDir, "error.txt")
            if (!crash.exists()) {
                crash.writeText(e.stackTraceToString())
            } else {
                cleanDataOnFatalError()
            }
            // Rethrown in both cases, so onCreate does not finish and readyFlag stays false.
            throw e
        }

        AppsFlyerAnalytics.init(this)

        // Set only after appHolder exists and AppsFlyer is initialized, releasing suspended
        // awaitReady callers.
        readyFlag.value = true
        val startupTasks = AppStartTasksManager(appHolder)

        // This appConfig is the imported global; the local of the same name exists only inside the
        // try block.
        if (appConfig.onlineConfigCurrentVersion.gcEnabled) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                .setRequiresDeviceIdle(true)
                .setRequiresBatteryNotLow(true)
                .build()
            // KEEP leaves an already scheduled dbgc job in place, so running this on every launch
            // does not restart its 7-day period.
            val request = PeriodicWorkRequestBuilder<DbGCService>(7, TimeUnit.DAYS)
                .setConstraints(constraints)
                .build()
            WorkManager.getInstance(applicationInstance)
                .enqueueUniquePeriodicWork("dbgc", ExistingPeriodicWorkPolicy.KEEP, request)
        }

        val legacySmilesFolder = File(applicationInstance.filesDir, "smiles")
        if (legacySmilesFolder.exists() && legacySmilesFolder.isDirectory) {
            // Enqueued only while the old smiles directory exists; KEEP does nothing when pending
            // work with this unique name is already queued.
            val request = OneTimeWorkRequestBuilder<SmilesCacheDeleteWork>()
                .addTag("smiles_cache_delete_work_tag")
                .build()
            WorkManager.getInstance(applicationInstance).enqueueUniqueWork(
                "smiles_cache_delete_work_tag",
                ExistingWorkPolicy.KEEP,
                request
            )
        }

        val startTasks = { startupTasks.start() }
        // Running start() inside a launched coroutine hands any exception it throws to the scope's
        // handling instead of throwing it out of onCreate.
        applicationInstance.appScope.launch { startTasks() }

        initCast(CastConfigData())
    }

    /** The app's dependency container (the same one AppHelpers reads). */
    fun component(): AppContainer = appHolder

    /**
     * Reached only from the onCreate catch block, when error.txt already exists from an earlier
     * failure.
     */
    private fun cleanDataOnFatalError() {
        DbGCService.cleanDataOnFatalError()
    }

    fun currentLocale(): AppLocale? {
        // Checked first so a call before appHolder is built returns null instead of throwing.
        return if (!::appHolder.isInitialized) {
            null
        } else {
            appHolder.languageInteractor.localeState.value
        }
    }

}
