/*
 * Returns at once when screen hiding is on; otherwise it waits 200 ms and then sends a keyboard
 * visibility event with false through the callback.
 */
package to.telnetor.android.ui.videostream

import app.smile.ChangeKeyboardVisibility
import kotlinx.coroutines.delay

internal suspend fun screenHideDelayJob(screenHiding: Boolean, setKeyboard: (KeyboardSpaceEventWrap) -> Unit) {
    if (screenHiding) {
        return
    } else {
        delay(200)
        setKeyboard(KeyboardSpaceEventWrap(ChangeKeyboardVisibility(false)))
    }
}
