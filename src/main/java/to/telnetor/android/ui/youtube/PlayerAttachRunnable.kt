package to.telnetor.android.ui.youtube

import android.app.Activity
import android.widget.FrameLayout
import androidx.navigation.NavController

/**
 * Moves the holder's player into the full-screen container and resumes it there (posted by
 * YoutubeScreen once the container exists).
 */
class PlayerAttachRunnable(
    private val holder: YoutubePlayerHolder,
    private val container: FrameLayout,
    private val navController: NavController,
    private val activity: Activity,
) : Runnable {
    override fun run() {
        holder.attach(navController, activity, container, true)
    }
}
