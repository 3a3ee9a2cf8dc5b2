/*
 * Feed event carrying the previous and the newly selected bottom navigation tabs.
 */
package app.blog.model

import app.jobs.BottomNavTab

data class BottomNavBarItemChanged(
    val prevItem: BottomNavTab,
    val newItem: BottomNavTab
) : FeedEvent
