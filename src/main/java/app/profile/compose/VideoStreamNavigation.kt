/*
 * Navigation callback built from a feed state. Invoking it opens the video stream route or the
 * Author destination for state.blogServerId, as chosen by destination.
 */
package app.profile.compose

import androidx.navigation.NavController
import app.navigation.Author
import to.telnetor.android.ui.videostream.VideoStreamFeedState

public class VideoStreamNavigation(
   private val navigator: NavController,
   private val state: VideoStreamFeedState,
   private val destination: Int
) : () -> Unit {
    override public operator fun invoke() {
      // 0 opens the video stream, any other value opens the author's route
      when (destination) {
          // Example: a blogServerId of 42 gives the route "VideoStream/42".
          0 -> navigator.navigate("VideoStream/" + state.blogServerId)
          else -> navigator.navigate(Author(state.blogServerId))
      }
    }
}
