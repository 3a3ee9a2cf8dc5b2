/*
 * Holds the state of the feed filter tags dialog. It has a tags pager built on FeedTagsInteractor
 * with a callback bound to this view model, and it keeps the currently selected tags as Compose
 * state.
 */
package to.telnetor.android.ui.feed.filter.dialog.tags

import app.common.functions.FeedFilterTagsCallback
import app.coroutines3.FeedTagsInteractor
import app.subscriptions.SubscriptionsPager
import app.ui.helpers.AppHelpers
import androidx.compose.runtime.mutableStateOf
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.ui.BaseViewModel
import to.telnetor.android.utils.diagnostics.ScreenName

@ScreenName("FeedFilterTagsScreen")
class FeedFilterTagsViewModel(
    selectedTags: Set<*>
) : BaseViewModel() {
    val database: AppDatabase = AppHelpers.getAppDatabase()

    val tagsInteractor = FeedTagsInteractor(AppHelpers.getUserRepository(), AppHelpers.getAppDatabase())

    val tagsFlow = SubscriptionsPager(
        tagsInteractor,
        FeedFilterTagsCallback(this, 1)
    )

    /**
     * Starts from the tags passed in; Compose readers recompose when this value is reassigned.
     */
    val selectedTagsState = mutableStateOf(selectedTags)
}
