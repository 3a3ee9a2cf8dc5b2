package app.feed.ui

import app.chatlist.FeedPageWindow
import app.ui.helpers.AppHelpers
import to.telnetor.android.ui.feed.viewmodels.FeedScreenViewModel
import to.telnetor.android.utils.cursor.BaseCursorWindow

/**
 * The feed paging source's cursor factory (ViewModelAction's kind 2, moved here): each call
 * returns a new FeedPageWindow over the view model's feed interactor and item mapper.
 */
class FeedWindowFactory(private val viewModel: FeedScreenViewModel) : () -> BaseCursorWindow<*> {
    override fun invoke(): BaseCursorWindow<*> {
        val vm = viewModel
        return FeedPageWindow(vm.feedInteractor, vm.feedSource, AppHelpers.getAppDatabase())
    }
}
