/*
 * Holds the storage volumes and the selected one, starting with an empty list and nothing
 * selected. Construction gets StorageManager from the application and launches
 * StorageVolumesLoader on the default dispatcher with this view model. Selection events come in
 * through onEvent, and each new choice launches StorageSelectCoroutine with the chosen item,
 * unless that item is already selected.
 */
package to.telnetor.android.ui.profile.screens.storage

import android.os.storage.StorageManager
import androidx.lifecycle.viewModelScope
import dimens.EventHandler
import app.ui.helpers.AppHelpers.getApplicationInstance
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import concurrency.AppSchedulers
import storagepicker.StorageSelectCoroutine
import storagepicker.StorageSelectState
import app.storage.select.StorageSelection
import app.storage.select.StorageVolumesLoader
import to.telnetor.android.ui.BaseViewModel

class StorageSelectViewModel : BaseViewModel(), EventHandler {

    private val state = MutableStateFlow(StorageSelectState(emptyList(), null))
    val stateFlow = state.asStateFlow()
    val storageManager: StorageManager

    init {
        val context = getApplicationInstance()
        // The !! throws if the system service is missing, so construction fails instead of holding
        // a null manager.
        storageManager = context.getSystemService(StorageManager::class.java)!!
        viewModelScope.launch(AppSchedulers.defaultDispatcher, block = StorageVolumesLoader(this, null))
    }

    override fun onEvent(event: Any?) {
        // Unchecked cast: any event that is not a StorageSelection throws ClassCastException.
        selectStorage(event as StorageSelection)
    }

    fun selectStorage(event: StorageSelection) {
        val selectedItemId = event.item
        // The check reads the current state, so picking the item already selected starts no
        // coroutine.
        if (state.value.selectedItem == selectedItemId) return
        viewModelScope.launch(
            AppSchedulers.defaultDispatcher,
            block = StorageSelectCoroutine(selectedItemId, this, null)
        )
    }
}
