/*
 * Holds one photo row for a debug screen. On construction it reads the first row of the photo
 * table, or stores a fixed sample photo when the table is empty, and publishes the row through
 * Compose state. A test action runs InitTask once.
 */
package to.telnetor.android.ui.debug.viewmodels

import app.cache.entities.PhotoEntity
import kotlinx.coroutines.flow.MutableStateFlow
import app.ui.helpers.AppHelpers.getAppDatabase
import app.ui.helpers.AppHelpers.getApplicationInstance
import hashing.UrlKeys
import java.lang.ref.WeakReference
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import to.telnetor.android.ui.BaseViewModel
import app.background.InitTask

class DebugScreenViewModel : BaseViewModel() {

    val photo: MutableState<PhotoEntity?>

    init {
        // Created and immediately discarded; only the photo state below is kept.
        getApplicationInstance()
        WeakReference("DebugScreen.photo1")
        MutableStateFlow(null)
        photo = mutableStateOf(null)
        val photoDao = getAppDatabase().photoDao()
        // The query text is photoDao.cache cast to String with a limit and offset appended, so
        // that text must end where a LIMIT clause can follow. A cache value that is not a String
        // throws ClassCastException here.
        var photoEntity = photoDao.queryRows(SimpleSQLiteQuery((photoDao.cache as String) + "\nlimit 1\noffset 0"))
            .firstOrNull() as PhotoEntity?
        if (photoEntity == null) {
            // Empty table: a row is built whose serverId is UrlKeys.keyOf of its own url, and it
            // is saved before being shown.
            photoEntity = PhotoEntity().apply {
                val url = "https://cdn.example/album/cover/8335309.jpg?_=1619240243"
                this.url = url
                serverId = UrlKeys.keyOf(url)
            }
            getAppDatabase().photoDao().saveRow(photoEntity)
        }
        // photoEntity is non-null at this point, because it is either the queried row or the saved
        // fallback.
        photo.value = photoEntity
    }

    override fun onScreenCreated() {
    }

    /** "Test http read request": loads the current user once (InitTask kind 3, built for this view model). */
    fun onTestRequest() {
        InitTask(this).invoke()
    }
}
