package app.events2

import app.feed.AppLinkRes
import app.blog.model.FeedEvent
import app.navigation.Author
import app.navigation.PostRoutes
import app.navigation.TrialRoute
import app.cache.entities.PostIdImpl
import app.storage3.UiUtils
import kotlinx.coroutines.flow.FlowCollector
import to.telnetor.android.ui.root.viewmodels.RootViewModel

/**
 * Kind 0 handles RootEvents, 1 sets the profile flag, and 2 clears it and moves to the
 * unauthorized UI. Any other kind handles FeedEvent links.
 */
internal class RootEventCollector(private val model: RootViewModel, private val kind: Int) :
  FlowCollector<Any> {
  override suspend fun emit(values: Any) {
    when(kind) {
        // Throws ClassCastException if the flow emits anything other than a RootEvent.
        0 -> model.handleEvent(values as RootEvent)
        // For kinds 1 and 2 the emitted value itself is ignored.
        1 -> model.profileState.value = true
        2 -> {
            model.profileState.value = false
            model.eventChannel.post(RootCommand.MOVE_UI_TO_UNAUTHORIZED)
        }
        else -> {

            // FeedEvents other than OpenLinkInsideApp are ignored.
            when (val event = values as FeedEvent) {
                is FeedEvent.OpenLinkInsideApp -> when (val linkRes = event.linkRes) {
                    is AppLinkRes.BlogVideoStream -> {
                        // Every link type except Unassigned redirects only while profileState is
                        // true; otherwise the link is dropped.
                        if (model.profileState.value) model.complaintState.value = Redirect2("VideoStream/${linkRes.blogServerId}", null)
                    }

                    // HomeLink produces no navigation.
                    AppLinkRes.HomeLink -> { }

                    is AppLinkRes.Post -> {
                        if (model.profileState.value) model.complaintState.value = Redirect2(
                            PostRoutes.postRoute(
                                PostIdImpl(linkRes.blogServerId, 0L, linkRes.postServerId),
                                null,
                                linkRes.videoRef?.id,
                                linkRes.videoRef?.timeSec
                            ),
                            null
                        )
                    }

                    is AppLinkRes.Media ->{
                        if (model.profileState.value) model.complaintState.value = RedirectByObject(Author(linkRes.blogServerId, media = linkRes.media))
                    }

                    is AppLinkRes.Trial -> {
                        if (model.profileState.value) model.complaintState.value = Redirect2(
                            TrialRoute.buildTrialLink(
                                linkRes.blogServerId,
                                linkRes.levelId,
                                linkRes.promoId,
                                linkRes.linkId
                            ),
                            null
                        )
                    }

                    is AppLinkRes.Unassigned -> model.complaintState.value = Redirect2(UiUtils.encodeUrlForBrowser(linkRes.uri.toString()), null)
                    is AppLinkRes.Blog -> {
                        if (model.profileState.value) model.complaintState.value = RedirectByObject(Author(linkRes.blogServerId, linkRes.postTagsIds))
                    }
                }.ignoreExhaustive()

                else -> {
                }
            }
        }
    }
  }
}
