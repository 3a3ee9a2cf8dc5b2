package feed.coroutines

// Events the feed view model handles (the classes beside it).
abstract class FeedEvent
