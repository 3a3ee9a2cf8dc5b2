package author

import app.blog.viewstate.FeedEvent

// Events of the author screen that AuthorViewModel.onEvent handles and no other class stands for
// (tab, media type, sort order and tag clicks are SelectViewType, SelectMediaFilter, ChangeOrder
// and TagClick), and the screen effects the view model sends.

/** Reloads the blog, resyncs the author and refreshes the three pagers. */
object Refresh : FeedEvent()

/** Reloads the posts from the start (the retry of the posts list). */
object ReloadPosts : FeedEvent()

/** Loads the next page of posts. */
object LoadMorePosts : FeedEvent()

object Subscribe : FeedEvent()

object Unsubscribe : FeedEvent()

/** The toolbar's share button (tracked; the screen shares the blog). */
object Share : FeedEvent()

object MenuClick : FeedEvent()

object BackClick : FeedEvent()

/** A subscription level of the blog was clicked; the view model answers with [OpenLevel]. */
data class LevelClick(val levelId: String) : FeedEvent()

data class DescriptionExpanded(val expanded: Boolean) : FeedEvent()

data class LinksExpanded(val expanded: Boolean) : FeedEvent()

data class CopyLink(val link: String) : FeedEvent()

/** Open the level [levelId] of the blog [serverId]. */
data class OpenLevel(val serverId: String, val levelId: String)

/** Close the author screen. */
class CloseScreen
