package app.author.ui

import app.chatlist.FeedPageWindow
import app.ui.helpers.AppHelpers
import to.telnetor.android.ui.author.viewmodels.AuthorViewModel
import to.telnetor.android.utils.cursor.BaseCursorWindow

/**
 * The author posts cursor's window factory (BlogPostsCursor kind 1): each call returns a new window
 * over the stored page of the view model's blog, its rows mapped by the view model's post mapper.
 */
class AuthorCursorFactory(private val viewModel: AuthorViewModel) : () -> BaseCursorWindow<*> {
    override fun invoke(): BaseCursorWindow<*> {
        val vm = viewModel
        return FeedPageWindow(vm.postsMapper, AppHelpers.getAppDatabase(), vm.blogId.serverId ?: "")
    }
}
