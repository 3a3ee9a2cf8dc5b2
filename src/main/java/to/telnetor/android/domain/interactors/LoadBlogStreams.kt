/*
 * Reloads stream containers from the API, looks up each stream's blog and saves the streams. Only
 * after that does it unsubscribe from the streams that were cached before the reload.
 */
package to.telnetor.android.domain.interactors

import apicall.DefaultCallPolicy
import apicall.runApiCall
import java.util.concurrent.CancellationException
import logging.ErrorLog
import model.BlogUrlIdentity

/**
 * Loads streams of all blogs and stores them.
 * This coroutine returns errors inside result.
 */
internal class LoadBlogStreams(
    private val interactor: WebSocketStreamInteractor
) {

    /**
     * Failures other than cancellation are logged before they are returned.
     */
    suspend operator fun invoke(): Result<Unit> {
        // The snapshot is taken before the request, so only ids subscribed before this reload are
        // unsubscribed afterwards.
        val subscribedStreams = interactor.snapshotStreamIds()
        return runApiCall(DefaultCallPolicy) { interactor.getContainers() }
            .mapCatching { response ->
                val containerResponse = response.data
                val streams = containerResponse.streams

                // Each stream causes one blog lookup. A later stream with the same blog url
                // overwrites the earlier entry, and a missing user or failed lookup throws, which
                // mapCatching turns into a failure.
                val blogsByUrl = streams.associateBy(
                    { stream -> stream.user!!.blogUrl },
                    { stream ->
                        interactor.blogRepository.getBlogByUrl(BlogUrlIdentity(stream.user!!.blogUrl)).getOrThrow()
                    }
                )

                interactor.db.execInTransaction { interactor.saveStreams(streams, blogsByUrl) }

                // This is reached only after the transaction succeeds, so any earlier failure
                // skips unsubscribing.
                for ((serverId, streamId) in subscribedStreams) {
                    interactor.unsubscribeFromBlog(serverId, streamId)
                }
            }
            .onFailure { error ->
                if (error !is CancellationException) {
                    ErrorLog.log(error, ErrorLog.defaultLevel)
                }
            }
    }
}
