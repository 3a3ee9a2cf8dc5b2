/*
 * Mirrors the system auto-rotate setting into the orientation holder's state, reading it afresh on
 * each content change.
 */
package to.telnetor.android.ui.videostream

import android.content.ContentResolver
import android.database.ContentObserver
import android.os.Handler
import android.provider.Settings

class AutoRotateObserver(private val parent: VideoStreamOrientationStateHolder, private val contentResolver: ContentResolver?, handler: Handler) : ContentObserver(handler) {

    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        // A missing setting reads as 0, so the state becomes false.
        parent.autoRotateState.value = Settings.System.getInt(contentResolver!!, "accelerometer_rotation", 0) == 1
    }
}
