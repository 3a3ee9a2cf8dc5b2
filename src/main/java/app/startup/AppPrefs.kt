package app.startup

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import to.telnetor.android.App

/**
 * The app-wide preferences ("app_prefs"). [storagePath] is the selected download storage root,
 * kept under STORAGE_PATH; DownloadController updates both when it picks a storage.
 */
class AppPrefs(application: App) {
    val preferences: SharedPreferences = application.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    val storagePath = MutableStateFlow(preferences.getString("STORAGE_PATH", null))
}
