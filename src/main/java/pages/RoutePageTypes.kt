package pages

import to.telnetor.android.analytics.models.PageType

/** The analytics page of each bottom bar tab, by the tab's route (BottomNavTab.route). */
val routePageTypes: Map<String, PageType> = mapOf(
    "Feed" to PageType.feed_page,
    "ChatList" to PageType.chat,
    "Notifications" to PageType.notification_page,
    "Subscriptions" to PageType.subscriptions_page,
)
