// Stand-in for the video player SDK's setup (the player SDK is not served). It keeps nothing.
package app.video

import android.content.Context
import java.util.concurrent.ExecutorService

object VideoPlayerSdk {
    fun init(context: Context, executor: ExecutorService, clientSecret: String) {
    }
}
