/*
 * Waits on the shared PiP enabled flow for a value that the NegateBooleanCoroutine predicate
 * accepts, then sets pipState to true.
 */
package app.videoview

import android.util.Log
import androidx.compose.runtime.MutableState
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.flow.first

internal class CloseOnLeavePipAction(private val pipState: MutableState<Boolean>) {
  suspend fun run() {
    val flow = PipSupport.pipEnabledFlow
    // When PiP is off on entry, the code only logs at error priority and reports a diagnostics
    // event; the wait still runs.
    if (!flow.value) {
      Log.println(6, "[OkVideo]", "CloseOnLeavePip: not in pip mode")
      AppHelpers.diagnosticsReporter.reportEvent("VkVideo.CloseOnLeavePip.NotInPipMode")
    }
    flow.first(NegateBooleanCoroutine(2))
    pipState.value = true
  }
}
