package app.search

import androidx.room.CoroutinesRoom
import to.telnetor.android.ui.search.SearchViewModel

internal class SearchDatabaseObserver(private val model: SearchViewModel) {
    suspend operator fun invoke() {
        val repository = model.searchRepository
        val db = repository.db
        // Re-reads the stored popular authors whenever their table changes, and each emission
        // replaces the popular blogs through reload.
        CoroutinesRoom.createFlow(db, false, arrayOf("Authors")) {
            repository.getAuthors()
        }
            .collect {
                model.reload(it)
            }
    }
}
