/*
 * Builds a key string for each comments list item by joining a fixed prefix for its subtype with
 * that subtype's id, where one exists.
 */
package to.telnetor.android.ui.post.screens

import bm.CommentsListItem

internal object PostCommentsListItemKey : (CommentsListItem) -> Any {
    override fun invoke(item: CommentsListItem): Any {
        // The when has no else branch, so a new CommentsListItem subtype will not compile until it
        // gets a branch here. The prefixes keep equal ids apart: id 5 gives
        // "PostCommentsListItem.Comment5" for a comment and "ShowMore.CommentsTop5" for a
        // show-more row. Reply rows use thread.id. Loading.CommentsTop, Loading.CommentsBottom,
        // FirstPageLoadError and RefreshComments have constant keys, so a lazy list can hold at
        // most one of each, because it rejects duplicate keys.
        return when (item) {
            is CommentsListItem.Comment -> {
                "PostCommentsListItem.Comment${item.comment.id}"
            }

            is CommentsListItem.ShowMore.CommentsTop -> {
                "ShowMore.CommentsTop${item.id}"
            }

            is CommentsListItem.ShowMore.CommentsBottom -> {
                "ShowMore.CommentsBottom${item.id}"
            }

            is CommentsListItem.ShowMore.RepliesTop -> {
                "ShowMore.RepliesTop${item.thread.id}"
            }

            is CommentsListItem.ShowMore.RepliesBottom -> {
                "ShowMore.RepliesBottom${item.thread.id}"
            }

            is CommentsListItem.Loading.CommentsTop -> {
                "Loading.CommentsTop"
            }

            is CommentsListItem.Loading.CommentsBottom -> {
                "Loading.CommentsBottom"
            }

            is CommentsListItem.Loading.RepliesTop -> {
                "Loading.RepliesTop${item.id}"
            }

            is CommentsListItem.Loading.RepliesBottom -> {
                "Loading.RepliesBottom${item.id}"
            }

            is CommentsListItem.FirstPageLoadError -> {
                "FirstPageLoadError"
            }

            is CommentsListItem.RefreshComments -> {
                "RefreshComments"
            }
        }
    }
}
