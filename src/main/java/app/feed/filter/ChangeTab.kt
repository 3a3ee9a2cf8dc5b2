/*
 * Event asking the filter view model to switch the selected tab.
 */
package app.feed.filter

import app.feed.FeedFilter

data class ChangeTab(val tabType: FeedFilter) : FeedUiState()
