/*
 * Applies root events to a RootViewModel, picking the handling by the kind fixed at construction.
 * Kinds 1 and 2 toggle profileState, which then gates the link redirects below. Kind 2 also sends
 * the unauthorized command over the event channel. Link events become either a RedirectEffect
 * holding a string route or a RedirectByObject holding an Author object, written to
 * complaintState, where each new effect overwrites the last.
 */
package app.events2

import app.blog.model.Blog
import app.blog.model.BlogVideoStream
import app.blog.model.FeedEvent
import app.blog.model.Media
import app.blog.model.OpenLinkInsideApp
import app.blog.model.Post
import app.blog.model.Trial
import app.blog.model.Unassigned
import app.navigation.Author
import app.navigation.PostRoutes
import app.navigation.TrialRoute
import app.cache.entities.PostIdImpl
import kotlinx.coroutines.flow.FlowCollector
import to.telnetor.android.ui.root.viewmodels.RootViewModel
import to.telnetor.android.ui.root.viewmodels.RootEvent as ScreenEvent

/**
 * Kind 0 handles root screen events, 1 sets the profile flag, and 2 clears it and moves to the
 * unauthorized UI. Any other kind handles FeedEvent links.
 */
internal class RootEventCollector(private val model: RootViewModel, private val kind: Int) :
  FlowCollector<Any> {
  override suspend fun emit(values: Any) {
    when(kind) {
        // Throws ClassCastException if the flow emits anything other than a root screen event.
        0 -> model.onEvent(values as ScreenEvent)
        1 -> model.profileState.value = true
        2 -> {
            model.profileState.value = false
            // send may suspend until the channel has room, holding back later values of this flow.
            model.eventChannel.send(RootCommand.MOVE_UI_TO_UNAUTHORIZED)
        }
        else -> {

            // Throws if a value of this kind is not a FeedEvent, and FeedEvents other than
            // OpenLinkInsideApp are ignored.
            val event = values as FeedEvent
            if (event is OpenLinkInsideApp) {
                // Every branch except Unassigned redirects only while profileState is true, but
                // Unassigned links are encoded with encodeUrlForBrowser and redirected whether or
                // not that flag is set.
                when (val linkRes = event.linkRes) {
                    is BlogVideoStream -> {
                        // Video stream routes are plain strings built from the blog server id, so
                        // id 42 gives "VideoStream/42".
                        if (model.profileState.value) model.complaintState.value = RedirectEffect("VideoStream/${linkRes.blogServerId}", null)
                    }

                    is Post -> {
                        // The middle id of the PostIdImpl is always 0, and a missing videoRef
                        // passes null for both the video id and the time.
                        if (model.profileState.value) model.complaintState.value = RedirectEffect(
                            PostRoutes.postRoute(
                                PostIdImpl(linkRes.blogServerId, 0L, linkRes.postServerId),
                                null,
                                videoId = linkRes.videoRef?.id,
                                videoTime = linkRes.videoRef?.timeSec
                            ),
                            null
                        )
                    }

                    is Media -> {
                        // Media links pass only the blog id and media type to Author.
                        if (model.profileState.value) model.complaintState.value = RedirectByObject(Author(linkRes.blogServerId, mediaType = linkRes.type))
                    }

                    is Trial -> {
                        if (model.profileState.value) model.complaintState.value = RedirectEffect(
                            TrialRoute.buildTrialLink(
                                linkRes.blogServerId,
                                linkRes.levelId,
                                linkRes.promoId,
                                linkRes.linkId
                            ),
                            null
                        )
                    }

                    is Unassigned -> model.complaintState.value = RedirectEffect(encodeUrlForBrowser(linkRes.uri.toString()), null)
                    is Blog -> {
                        // Tag ids are turned into strings for the Author route, and a blog with no
                        // tags passes an empty list.
                        if (model.profileState.value) model.complaintState.value = RedirectByObject(Author(linkRes.blogServerId, linkRes.postTagsIds.map { it.toString() }))
                    }

                    // Other links (the home link) produce no navigation.
                    else -> { }
                }
            }
        }
    }
  }
}
