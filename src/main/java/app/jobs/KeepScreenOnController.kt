package app.jobs

import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class KeepScreenOnController(
    private val activity: FragmentActivity,
    private val state: ScreenState,
    coroutineScope: CoroutineScope,
) {
    /**
     * Adds or clears FLAG_KEEP_SCREEN_ON on this activity's window, so the flag lasts only while
     * that window is shown.
     */
    fun setKeepScreenOn(
        isKeep: Boolean,
    ) {
        val window = activity.window
        if (isKeep) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    init {
        // Collection runs until the scope is cancelled; the completion handler runs once that job
        // ends, however it ends, and clears the flag.
        coroutineScope.launch {
            state.visibilityState.collect { setKeepScreenOn(it) }
        }.invokeOnCompletion { setKeepScreenOn(false) }
    }
}
