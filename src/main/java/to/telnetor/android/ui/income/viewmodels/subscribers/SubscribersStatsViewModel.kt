/*
 * Pages subscriber statistics through a MultiPagingSource whose SubscriberFilter lives in
 * viewModelScope; applyFilter hands that same filter back to the source.
 */
package to.telnetor.android.ui.income.viewmodels.subscribers

import androidx.lifecycle.viewModelScope
import app.blog.stats.BlogStatsRepository
import core.ServiceLocator
import app.paging.MultiPagingSource
import subscriberfilters.SubscriberFilter
import subscriberstats.SubscribersAction
import to.telnetor.android.ui.BaseViewModel

class SubscribersStatsViewModel : BaseViewModel() {

    private val pageState = BlogStatsRepository()
    /**
     * The blogUrl is read once, from the user signed in when this view model is created.
     */
    private val filter = SubscriberFilter(ServiceLocator.profileRepository().currentUser.blogUrl, viewModelScope)

    val pagingController = MultiPagingSource(pageState, SubscribersAction(this, 1), filter)

    /**
     * Passes the filter, with its current settings, to updateParams.
     */
    fun applyFilter() {
        pagingController.updateParams(filter)
    }
}
