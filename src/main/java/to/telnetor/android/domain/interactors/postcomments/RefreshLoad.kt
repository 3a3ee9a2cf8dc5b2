/*
 * Reloads a post's first comment page after cancelling every page load, building the request from
 * the locally stored comment count for this post.
 */
package to.telnetor.android.domain.interactors.postcomments

private suspend fun PostCommentsListInteractor.refreshLoad() = cancelAllPageLoading().run {
    contentHelper.let { helper ->
        val topPageRequest = helper.database.postCommentDao().countForPost(helper.postServerId).refreshTopPage()
        executePageRequest(
            page = topPageRequest,
            onSuccess = refreshFirstPage(),
            null
        )
    }
}
