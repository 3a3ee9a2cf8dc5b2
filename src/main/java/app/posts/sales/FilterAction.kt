/*
 * A zero-argument function object whose result depends on kind. Kind 0 connects the view model's
 * dispatcher to its paging controller, starts doFetch on the IO scheduler and returns Unit. Any
 * other kind builds and returns a new CursorPageWindow over the view model's repository.
 */
package app.posts.sales

import app.chatlist.CursorPageWindow
import concurrency.AppSchedulers
import contacts.ui.Mapper
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.launch
import to.telnetor.android.ui.income.viewmodels.posts_sales.PostSalesViewModel

// kind 0: apply the current filter and reload, otherwise: create the paging window
internal class FilterAction(
    private val chain: PostSalesViewModel,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val newQuery = chain.pagingController
                val effectiveSource = chain.dispatcher
                // The callback is set before the launch, so the fetch already has it when it runs.
                newQuery.callback = effectiveSource
                newQuery.scope.launch(AppSchedulers.io) {
                    newQuery.doFetch()
                }
                Unit
            }

            else -> CursorPageWindow(chain.repository, Mapper(4), AppHelpers.pagingConfig(), '\u0000')
        }
    }
}
