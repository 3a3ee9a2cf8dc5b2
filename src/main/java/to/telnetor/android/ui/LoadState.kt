package to.telnetor.android.ui

/**
 * Screen load state: [Loading] while the first load runs, [Empty] once the data is there (it
 * carries it: `data`; screens with no payload use `Empty(Unit)`), [Error] when the load failed.
 */
sealed class LoadState<out T> {
    object Loading : LoadState<Nothing>()

    data class Empty<out T>(val data: T) : LoadState<T>() {
        /** The same data (some screens read it as value). */
        val value: T get() = data
    }

    data class Error(val error: Throwable) : LoadState<Nothing>()
}
