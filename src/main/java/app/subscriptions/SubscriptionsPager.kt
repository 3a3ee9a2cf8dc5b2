/*
 * A paging source built in one of two modes. Mode 0 wraps a posts repository and passes 50 and a
 * SubscriptionsPageWindow factory to the base. Mode 1 wraps a feed tags interactor and passes 60
 * and the caller's factory. Each constructor starts prefetching at 0, and loadPage sends requests
 * to the stored interactor based on variant.
 */
package app.subscriptions

import app.blog.model.Offset
import app.blog.model.PageOffsetResult
import app.coroutines3.FeedTagsInteractor
import app.common.functions.FeedFilterTagsCallback
import app.data.posts.PostsRepository
import app.chatlist.SubscriptionsPageWindow
import paging.PagingDataSource
import to.telnetor.android.utils.cursor.BaseCursorWindow
import to.telnetor.android.data.db.AppDatabase

@Suppress("UNCHECKED_CAST")
class SubscriptionsPager : PagingDataSource {
    @JvmField
    val variant: Int

    @JvmField
    val interactor: Any

    internal constructor(
            database: AppDatabase,
            postsRepository: PostsRepository
    ) : super(
        50,
        cursorFactory = { SubscriptionsPageWindow(50, database) }
    ) {
        this.variant = 0
        this.interactor = postsRepository
        // Called only after variant and interactor are assigned, because loadPage reads both.
        prefetchIfNeeded(0)
    }

    constructor(
            interactor: FeedTagsInteractor,
            cursorFactory: FeedFilterTagsCallback
    ) : super(60, cursorFactory = cursorFactory as () -> BaseCursorWindow<*>) {
        this.variant = 1
        this.interactor = interactor
        prefetchIfNeeded(0)
    }

    override suspend fun loadPage(page: Int, offset: Offset): Result<PageOffsetResult> {
        // Variant 0 goes to the repository and any other value goes to the interactor, so each
        // cast matches the constructor that set variant.
        return when (variant) {
            0 -> (interactor as PostsRepository).loadPage(page, offset)
            else -> (interactor as FeedTagsInteractor).loadPage(page, offset)
        }
    }
}
