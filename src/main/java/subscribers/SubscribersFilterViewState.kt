/*
 * Holds the subscribers filter selection: the candidate subscribers, the chosen subscriber id, the
 * levels, the statuses and the sort order. It also has a helper that turns a selection into
 * display text.
 */
package subscribers

import app.events4.PostsSortOrder
import app.events4.ServerUser
import app.events4.SubscriberStatus
import app.ui.common2.ContentRenderer
import app.ui.common2.ResourceString
import app.ui.common2.TextString

data class SubscribersFilterViewState(
    val subscribers: List<ServerUser>,
    val subscriberSelected: String?,
    val levels: List<LevelViewState>,
    val status: Set<SubscriberStatus>,
    val sortBy: PostsSortOrder
) {
    companion object {
        // Joins the selected items; when none or all are selected, the resource text is used instead.
        public fun <T> summarize(
            collection: Collection<T>,
            i: Int,
            function: Function1<T, CharSequence>,
            function2: Function1<T, Boolean>
        ): ContentRenderer {
            val selectedCount = collection.count { function2(it) }
            // For example, with 3 items and 2 selected, the result is the labels of those 2 joined
            // by ", ". With 0 or 3 selected, the resource i is shown.
            if (selectedCount != collection.size && selectedCount != 0) {
                val selected = collection.filter { function2(it) }
                return TextString(selected.joinToString(transform = { function(it) }))
            }
            return ResourceString(i)
        }
    }
}
