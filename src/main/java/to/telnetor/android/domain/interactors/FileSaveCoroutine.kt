/*
 * Suspending callback that saves a file through the storage with the given save options. It
 * reports progress into the supplied state flow through a ProgressUpdater and returns the
 * storage's Result unchanged.
 */
package to.telnetor.android.domain.interactors

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import progress.ProgressUpdater
import saving.SaveOptions
import storage.FileStorage

class FileSaveCoroutine(
    private val storage: FileStorage,
    private val file: File,
    private val scope: SaveOptions,
    private val progressFlow: MutableStateFlow<*>
) : suspend (CoroutineScope) -> Result<Any?> {
    override suspend operator fun invoke(coroutineScope: CoroutineScope): Result<Any?> =
        storage.save(file, scope, ProgressUpdater(progressFlow, 2))
}
