/*
 * Handles a click on a post unit. Without the play flag, it opens the post route built from the
 * post's _id. With the flag, the unit's media type picks the response. Audio plays and reports an
 * AudioClick, and an ok_video goes to the global player or a fixed-fullscreen route. An image
 * opens an image view, and other types do nothing.
 */
package app.author.ui

import app.blog.tags.AuthorFilterState
import app.blog.viewstate.AudioClick
import app.blog.viewstate.MediaFilter
import app.cache.entities.PostIdImpl
import app.navigation.ImageViewRoute
import app.navigation.ImageViewer
import app.navigation.PostRoutes
import app.navigation.VkVideoRoute
import app.ui.helpers.AppHelpers
import app.videoview.Post
import app.videoview.VkGlobalState
import b4.NavController
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.ui.videoview.VkVideoRecentlyWatchedOnStartAction
import to.telnetor.android.ui.videoview.VkVideoViewMode

class PostUnitClickAction(
  val isPlayAction: Boolean,
  val unit: PostUnit,
  val onAudio: (AudioClick) -> Unit,
  val state: SessionState,
  val globalState: VkGlobalState?,
  val navController: NavController,
  val mediaFilter: MediaFilter,
  val filter: AuthorFilterState,
  val position: Int,
) : () -> Unit {
  override fun invoke() {
    val post = state.post
    if (isPlayAction) {
      val postUnit = unit
      val type = postUnit.type
      when (type) {
        MediaType.audio, MediaType.audio_file -> {
          AppHelpers.getAudioPlayer().play(postUnit)
          onAudio(AudioClick)
        }
        MediaType.ok_video -> {
          val serverId = post.serverId
          // Without a server id there is no video post, so the click is ignored.
          val videoPost = if (serverId != null) {
            Post(serverId)
          } else {
            null
          }
          if (videoPost != null) {
            val vkGlobalState = globalState
            // The global player is used only when it exists and autoPipEnabled is set. Otherwise
            // the route is passed to navController.t, with an empty vid when the unit has none.
            if (vkGlobalState != null && vkGlobalState.autoPipEnabled) {
              vkGlobalState.startVideo(postUnit, videoPost, VkVideoRecentlyWatchedOnStartAction.UPDATE)
            } else {
              navController.t(
                VkVideoRoute(videoPost, postUnit.vid ?: "", VkVideoViewMode.FULLSCREEN_FIXED_SCREEN, null)
              )
            }
          }
        }
        MediaType.image -> {
          // In the image-filtered view, the viewer gets the post's created time, its title, the
          // filter and the list position. Elsewhere, a one-URL list is opened at index 0.
          if (mediaFilter == MediaFilter.image) {
            navController.t(ImageViewer(post.createdTime, post.title ?: "", filter, position))
          } else {
            val url = state.theMedia.url
            navController.u(
              ImageViewRoute.buildUrl(listOf(url ?: ""), 0)
            )
          }
        }
        else -> {}
      }
    } else {
      navController.u(
        PostRoutes.postRoute(PostIdImpl(null, post._id, null))
      )
    }
  }
}
