package app.search

import androidx.room.CoroutinesRoom
import to.telnetor.android.ui.search.SearchViewModel

internal class SearchDatabaseObserver(private val model: SearchViewModel) {
    suspend operator fun invoke() {
        val repository = model.searchRepository
        val db = repository.db
        // Re-runs readContainers whenever the containers table changes. The read value is ignored,
        // and each emission just triggers reload.
        CoroutinesRoom.createFlow(db, false, arrayOf(db.containersTable().name)) {
            repository.readContainers()
        }
            .collect {
                model.reload()
            }
    }
}
