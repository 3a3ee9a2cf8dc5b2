/*
 * Leaves fullscreen by popping the navigation back stack, and first pauses the current video when
 * the state asks for that. If the pop throws, the exception is written to logcat at error
 * priority, sent to the diagnostics logger and the crash reporter, and then swallowed. A pop that
 * returns false is logged as a separate diagnostics event.
 */
package app.videoview

import android.util.Log
import app.common.CommonUtils
import app.download.AppHelpers
import app.download.concatStrings
import androidx.compose.runtime.MutableState
import to.telnetor.android.ui.videoview.PauseReason
import app.pririnex.log.CrashReporter

suspend fun popBackStackFromFullscreenCoroutine(
    this_: PopBackStackState,
    uiController: androidx.navigation.NavHostController,
    viewModelState: MutableState<VideoViewState?>
) {
    // The pause with EXIT_FROM_FULLSCREEN happens only when a view model is currently set.
    if (this_.pause) {
        val videoView = CONTROL_SIZE_LARGE
        val microImageHeight = viewModelState.value
        if (microImageHeight != null) {
            microImageHeight.pause(PauseReason.EXIT_FROM_FULLSCREEN)
        }
    }
    // Null marks the failure path, so a thrown exception is not also reported as a false pop.
    val wasPopped: Boolean? = try {
        uiController.v()
    } catch (e: Exception) {
        val errorMessage = concatStrings("popBackStackFromFullscreenState error ", CommonUtils.stackTraceToString(e))
        Log.println(6, "OkVideoUi", errorMessage)
        AppHelpers.getDiagnosticsLogger().logEvent(
            "VkVideo.PopBackStackFromFullscreen.Error",
            details = CommonUtils.stackTraceToString(e)
        )
        val throwable = e
        CrashReporter.reportWithFilter(throwable, CrashReporter.defaultFilter)
        null
    }
    if (wasPopped == false) {
        AppHelpers.getDiagnosticsLogger().logEvent("VkVideo.PopBackStackFromFullscreen.False")
    }
}
