/*
 * Builds the storage choices shown on the select screen and pushes them into the view model's
 * state. Each storage volume is matched to the app's external files directory under
 * /storage/<uuid>, or /storage/emulated when the volume has no uuid. Volumes with no match are
 * dropped. The rest become radio items labelled with the volume description, with the directory
 * path as payload. The selected item is the one whose payload equals the saved STORAGE_PATH
 * preference.
 */
package app.storage.select

import app.ui.common2.TextString
import app.ui.helpers.AppHelpers
import app.ui6.RadioItem
import kotlinx.coroutines.flow.update
import to.telnetor.android.ui.profile.screens.storage.StorageSelectViewModel

class StorageVolumesLoader(private val model: StorageSelectViewModel) {
    fun load() {
        val app = AppHelpers.getApplicationInstance()
        val prefs = app.appHolder.prefs.preferences
        val selectedPath = prefs.getString("STORAGE_PATH", null).orEmpty()
        val storageVolumes = model.storageManager.storageVolumes
        val allDirs = app.getExternalFilesDirs(null).filterNotNull()
        val items = storageVolumes
            .associateWith { volume ->
                val uuid = volume.uuid ?: "emulated"
                // File.startsWith compares whole path segments, so a directory only matches under
                // that exact volume folder.
                allDirs.firstOrNull { it.startsWith("/storage/$uuid") }
            }
            .filterValues { it != null }
            .map { (volume, file) ->
                RadioItem(
                    null,
                    text = TextString(volume.getDescription(AppHelpers.getApplicationInstance())),
                    payload = file.toString(),
                )
            }

        // selected is null when no item's payload equals the saved path.
        model.state.update {
            it.copy(
                items = items,
                selected = items.find { item -> item.payload == selectedPath },
            )
        }
    }
}
