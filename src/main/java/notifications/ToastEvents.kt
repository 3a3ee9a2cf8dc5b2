package notifications

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

/** Shows the toast messages posted from any thread, on the main thread. */
class ToastEvents(private val context: Context) {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun post(message: ToastMessage) {
        mainHandler.post {
            Toast.makeText(context, message.text, if (message.isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
        }
    }
}
