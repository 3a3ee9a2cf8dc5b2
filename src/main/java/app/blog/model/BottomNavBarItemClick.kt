/*
 * Feed event for a tap on a bottom navigation tab, with the current tab, which may be null.
 */
package app.blog.model

import app.jobs.BottomNavTab

data class BottomNavBarItemClick(
    val current: BottomNavTab?,
    val clicked: BottomNavTab
) : FeedEvent
