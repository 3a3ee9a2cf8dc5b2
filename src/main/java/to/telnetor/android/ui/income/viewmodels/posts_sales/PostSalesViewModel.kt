/*
 * Builds a MultiPagingSource from a new BlogStatsRepository, a FilterAction bound to this view
 * model with 1, and q_2 over viewModelScope; the screen reads pagingController.
 */
package to.telnetor.android.ui.income.viewmodels.posts_sales

import androidx.lifecycle.viewModelScope
import app.blog.stats.BlogStatsRepository
import com.google.firebase.messaging.q_2
import app.paging.MultiPagingSource
import app.posts.sales.FilterAction
import to.telnetor.android.ui.BaseViewModel

class PostSalesViewModel : BaseViewModel() {

    private val pageState = BlogStatsRepository()
    private val dispatcher = q_2(viewModelScope)
    val pagingController = MultiPagingSource(pageState, FilterAction(this, 1), dispatcher)
}
