/*
 * Gives a viewer a posts pager for one blog and media filter, backed by a posts repository built
 * from the service locator; the pager's callback fetches the blog's posts.
 */
package to.telnetor.android.ui.author.viewmodels

import app.cache.entities.BlogIdImpl as BlogId
import content.ContentRepository
import app.ui.helpers.AppHelpers as ServiceLocator
import app.blog.viewstate.MediaFilter
import kotlinx.coroutines.launch
import app.data.posts.PostsRepository
import screens.PostsPager
import to.telnetor.android.ui.BaseViewModel

class ImageViewerViewModel(
    blogId: BlogId,
    filter: MediaFilter,
) : BaseViewModel() {

    val blogId: BlogId = blogId
    val postsRepository = PostsRepository(
        ServiceLocator.database(),
        ServiceLocator.api(),
        ServiceLocator.downloader(),
        ContentRepository(ServiceLocator.api(), ServiceLocator.database()),
    )
    /**
     * No server id gives the pager an empty id; the fetch runs in whatever scope the pager passes
     * in.
     */
    val imagePager = PostsPager(blogId.serverId ?: "", postsRepository, filter) { scope ->
        scope.launch { postsRepository.fetchPosts(this@ImageViewerViewModel.blogId, emptyMap()) }
    }
}
