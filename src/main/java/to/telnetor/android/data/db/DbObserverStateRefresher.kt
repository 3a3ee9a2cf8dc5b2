/*
 * Wraps a database read as a callback; each call replaces the flow's value with the callback's
 * fresh result, null included.
 */
package to.telnetor.android.data.db

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Вставляет в `MutableStateFlow` новое значение, полученное из [AppDatabase]
 */
private class DbObserverStateRefresher<T : Any>(
    private val state: MutableStateFlow<T?>,
    private val refreshCallback: (AppDatabase) -> T?
) : (AppDatabase) -> Unit {

    override fun invoke(database: AppDatabase) {
        state.value = refreshCallback(database)
    }
}
