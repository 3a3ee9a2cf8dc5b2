/*
 * Immutable snapshot of the feed filter being edited. Every field has a default, so
 * FeedFilterState() is the empty filter, and its tag and period views start with only their label
 * and placeholder strings.
 */
package app.feed.filter

import app.R
import app.compose.DatePeriodViewState
import app.compose.TagsFilterViewState
import app.feed.FeedFilter
import app.ui.common2.ResourceString

data class FeedFilterState(
    val query: String = "",
    val tab: FeedFilter = FeedFilter.All,
    val onlyPurchased: Boolean = false,
    val tags: TagsFilterViewState = TagsFilterViewState(
        title = ResourceString(R.string.feed_tags_label),
        text = ResourceString(R.string.feed_tag_selected_label)
    ),
    val period: DatePeriodViewState = DatePeriodViewState(
        title = ResourceString(R.string.feed_period_filter_label),
        text = ResourceString(R.string.feed_filter_period_placeholder)
    ),
)
