/*
 * Holds a photo entity in Compose state, starting with the store's current value. On construction
 * it launches a coroutine that replaces that value with the result of a load.
 */
package app.feed2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.cache.entities.PhotoEntity
import app.di.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DataLoader(val key: Long, coroutineScope: CoroutineScope) {

    val resultState: MutableState<PhotoEntity?> =
        mutableStateOf(ServiceLocator.dataComponent().photoStore().current())

    /**
     * resultState is declared above init, so it already exists when the launched coroutine writes
     * to it.
     */
    init {
        coroutineScope.launch(block = LoadDataCoroutine(this))
    }
}
