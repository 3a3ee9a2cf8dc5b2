/*
 * Polls the download controller for the unit's progress every 500 ms and writes each value into
 * the float state, looping until the given scope is no longer active.
 */
package app.ui6

import androidx.compose.runtime.MutableFloatState
import app.download.DownloadController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import to.telnetor.android.data.db.entities.PostUnit

suspend fun updateProgress(coroutineScope: CoroutineScope, controller: DownloadController,
                           unit: PostUnit, state: MutableFloatState) {
    while (coroutineScope.isActive) {
        val progress = controller.getDownloadProgress(unit)
        state.floatValue = progress
        delay(500)
    }
}
