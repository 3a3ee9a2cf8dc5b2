package app.database

import androidx.room.CoroutinesRoom
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import to.telnetor.android.data.db.AppDatabase

class TablesRefresher<T>(private val tablesNames: List<String>, private val db: AppDatabase, initialState: T, private val refreshCallback: (AppDatabase) -> T) {
    private val state = MutableStateFlow(initialState)
    val stateFlow: StateFlow<T> = state.asStateFlow()

    suspend fun refresh() {
        val tables = tablesNames.toTypedArray()
        // Only the listed tables are watched: the query runs once at the start and again after each
        // change of one of them, and its result becomes the state.
        val flow = CoroutinesRoom.createFlow(db, false, tables, Callable { refreshCallback(db) })
        // refresh suspends for as long as this collection runs.
        flow.collect { state.value = it }
    }
}
