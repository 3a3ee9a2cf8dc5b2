package feed.coroutines

/** Asks the feed view model to reload the popular authors shown while the feed is empty. */
object FeedRefreshEvent : FeedEvent()
