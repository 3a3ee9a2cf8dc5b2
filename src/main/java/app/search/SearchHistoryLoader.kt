/*
 * Streams the stored blog search history into the view model as ApiBlogPreview items. Room re-runs
 * the query whenever BlogsSearchHistory changes, each row is mapped to a preview, and the whole
 * list is handed to onHistoryLoaded. A row with a null serverId gets an empty id.
 */
package app.search

import androidx.room.CoroutinesRoom
import androidx.sqlite.db.SimpleSQLiteQuery
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.flow.map
import to.telnetor.android.ui.search.SearchViewModel

internal class SearchHistoryLoader(private val model: SearchViewModel) {
    suspend operator fun invoke() {
        val db = AppHelpers.getAppDatabase()
        // Most searched first, the order in which the history keeps its rows (BlogSearchHistoryDao).
        CoroutinesRoom.createFlow(db, false, arrayOf("BlogsSearchHistory")) {
            db.blogSearchHistoryDao().queryRows(SimpleSQLiteQuery("SELECT * FROM BlogsSearchHistory ORDER BY rank DESC"))
        }
            .map { entries ->
                entries.map { blog ->
                    ApiBlogPreview(
                        id = blog.serverId ?: "",
                        title = blog.blogName,
                        smallAvatarUrl = blog.avatarUrl,
                        description = blog.description,
                    )
                }
            }
            .collect {
                // Each emission is the full current list, not only the changed rows, and
                // collecting suspends for as long as the flow runs.
                model.onHistoryLoaded(it)
            }
    }
}
