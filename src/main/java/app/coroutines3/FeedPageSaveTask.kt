/*
 * Saves one loaded feed page inside the transaction that FeedPageInteractor.fetchFeedPage opens.
 * run casts its untyped fields back to the interactor, the page's posts, its Offset and the
 * response. It then syncs the posts with the feed's page links and updates each blog the response
 * carried.
 */
package app.coroutines3

import app.blog.model.Offset
import app.cache.entities.ListPageType
import app.sync.EntitySyncHandler
import to.telnetor.android.data.network.models.ExtraContainerResponse
import to.telnetor.android.data.network.models.PostResponse
import to.telnetor.android.data.network.models.PostsContainerResponse
import to.telnetor.android.domain.interactors.EntityMapper

/**
 * Stores one loaded feed page (app/dispatch5/DispatchTask's kind 2, moved here unchanged): first is
 * the FeedPageInteractor, second the page's posts, third its Offset, fourth the response (whose
 * blogs are updated after the posts), flag whether it is the last page.
 */
class FeedPageSaveTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val flag: Boolean,
) : Runnable {

    override fun run() {
                // Each cast throws ClassCastException if a field has another type. Passing the
                // cast also lets the lines below use the field as that type.
                first as FeedPageInteractor
                second as List<*>
                third as Offset
                fourth as ExtraContainerResponse<*>
                val mapper = EntityMapper
                val database = first.database
                // Syncs the posts using the page's load count and the last-page flag. The handler
                // names the interactor's mergePost by name and JVM descriptor.
                mapper.syncItemsWithLinks(
                    database,
                    first.postDao,
                    database.feedPagePostLinkDao(),
                    ListPageType.FEED,
                    second as List<PostResponse>,
                    third.loadCount,
                    flag,
                    EntitySyncHandler(
                        3,
                        first,
                        FeedPageInteractor::class.java,
                        "mergePost",
                        "mergePost(Lto/telnetor/android/data/db/AppDatabase;Lto/telnetor/android/data/network/models/PostResponse;Lto/telnetor/android/data/db/entities/PostEntity;)V",
                        0,
                        2,
                    ),
                )
                // The blogs are updated only after the posts. This cast fails unless the response
                // data is a PostsContainerResponse.
                val blogs = (fourth.data as PostsContainerResponse).blogs
                for (i in blogs.indices) {
                    val response = blogs[i]
                    val mapper2 = EntityMapper
                    EntityMapper.updateBlogFeed(response, database)
                }
                return
    }
}
