/*
 * Supplies a new Handler bound to the main looper on every call.
 */
package one.video.vk.ui

import android.os.Handler
import android.os.Looper

internal object UiAnimatorMainHandler : () -> Handler {

    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
