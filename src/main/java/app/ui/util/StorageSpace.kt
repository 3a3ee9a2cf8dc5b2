package app.ui.util

import android.os.storage.StorageManager
import java.io.File
import java.util.UUID

// Moved out of AppUtils' companion: the download controller needs only these two.

fun StorageManager.getAllocatableSpace(path: File): Long {
    val uuid = getStorageUuid(path)

    return if (uuid != null) {
        getAllocatableBytes(uuid)
    } else {
        path.usableSpace
    }
}

/**
 * Any failure to resolve the path's volume becomes null, which makes the caller fall back
 * to File.usableSpace.
 */
fun StorageManager.getStorageUuid(path: File): UUID? =
    runCatching { getUuidForPath(path) }.getOrNull()
