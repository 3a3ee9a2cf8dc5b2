/*
 * Tracks which screen's view model is in front and turns screen lifecycle callbacks into
 * diagnostics events. The shared state lives in AppServices.appStateObserver, and its
 * viewModelPrimary and viewModelSecondary fields link the pause and resume handlers. On resume,
 * the screen view is logged and a delayed task posted on pause is cancelled. When no primary view
 * model is recorded, the resume also counts an app start and opens a session.
 */
package to.telnetor.android.ui

import android.os.SystemClock
import androidx.lifecycle.ViewModel
import app.photo.AppInstallTracker
import app.dispatch.LambdaDispatcher
import app.executor.AppExecutors
import app.executor.Priority
import app.ui.helpers.AppHelpers
import services.AppServices
import app.net.upload.ActionThunk
import to.telnetor.android.utils.diagnostics.ScreenName

open class BaseViewModel : ViewModel() {
    open fun onScreenPaused() {
        val appStateObserver = AppServices.appStateObserver
        // Only the front view model posts the task, 3000 ms later; a resume of any screen before
        // then cancels it.
        if (appStateObserver.viewModelPrimary == this) {
            appStateObserver.viewModelSecondary = this
            AppExecutors.mainHandler.postDelayed(appStateObserver.photoRequestFactory, 3000)
        }
    }

    open fun onScreenCreated() {
    }

    open fun onScreenStarted() {
    }

    open fun onScreenResumed() {
        val stateListener = AppHelpers.getDiagnosticsLogger().stateListener
        val screenName = getScreenName()
        // A name of three characters or fewer only prints a stack trace; the event is still
        // logged.
        if (screenName.length <= 3) {
            Exception("Screen obfuscated").printStackTrace()
        }
        // E.g. startTime 10,000 ms and now 12,500 ms logs 2,500 ms.
        val elapsedDuration = SystemClock.elapsedRealtime() - stateListener.startTime
        stateListener.reporter.logEvent(screenName, elapsedDuration, stateListener.tag)

        val appStateObserver = AppServices.appStateObserver
        val appStateData = appStateObserver.appStateData
        if (appStateObserver.viewModelSecondary != null) {
            appStateObserver.viewModelSecondary = null
            AppExecutors.mainHandler.removeCallbacks(appStateObserver.photoRequestFactory)
        } else {
            // Post-increment: with resumeCount 4 the tag becomes "4+" and the count moves to 5;
            // this happens only when no pause was pending.
            appStateObserver.resumeTag = "${AppInstallTracker.resumeCount++}+"
        }
        val currentViewModel = appStateObserver.viewModelPrimary
        if (currentViewModel != this) {
            if (currentViewModel == null) {
                if (appStateData.counters.appStarts == 0) {
                    appStateObserver.diagnosticsReporter.setFirstLaunch(true)
                    appStateObserver.recordInstallTimeIfMissing()
                }
                if (appStateObserver.pendingAppStart) {
                    appStateObserver.pendingAppStart = false
                    // The counter is bumped inside the edit scope, so AppStart reports the new
                    // count, e.g. 1 on first launch.
                    appStateData.edit().use {
                        appStateData.counters.appStarts++
                    }
                    appStateObserver.diagnosticsReporter.logEvent(
                        "AppStart",
                        SystemClock.elapsedRealtime() - AppHelpers.getApplicationInstance().startElapsedRealtime,
                        "",
                        appStateObserver.appStateData.counters.appStarts.toString(),
                    )
                    // First-launch is set before the AppStart event and cleared right after it.
                    appStateObserver.diagnosticsReporter.setFirstLaunch(false)
                    AppExecutors.execute(Priority.LOWEST, { ActionThunk(13, appStateObserver)(); Unit })
                }
                appStateObserver.recordInstallTimeIfMissing()
                appStateObserver.sessionStartTime = SystemClock.elapsedRealtime()
                val profile = AppHelpers.getAuthSession().profileFlow.value
                val sessionLabel = "${profile.authSourceType.name}_${profile.id}"
                appStateObserver.diagnosticsReporter.logEvent(
                    "StartSession",
                    0L,
                    sessionLabel,
                    appStateObserver.appStateData.counters.appStarts.toString(),
                )
                AppHelpers.setSessionStarted(true)
                appStateObserver.sessionActiveFlow.value = true
            }
            // Once this view model is recorded, its later resumes skip the session block, and the
            // notifier fires only when the front screen changes.
            appStateObserver.viewModelPrimary = this
            appStateObserver.screenChangeNotifier.dispatch(null)
        }
    }

    val lifecycleHelper = LambdaDispatcher(19, this)

    open fun onScreenDestroyed() {
    }

    fun getScreenName(): String {
        val screenNameAnnotation = this::class.java.getAnnotation(ScreenName::class.java)
        // Uses the runtime class, so a subclass's ScreenName annotation applies and unannotated
        // subclasses fall back to their simple class name.
        return screenNameAnnotation?.value ?: this::class.java.simpleName
    }

    override fun onCleared() {
        super.onCleared()
    }
}
