/*
 * Maps a directory to its free byte count, formatted by FileSizes.
 */
package to.telnetor.android.utils.toolkitext

import format.FileSizes
import java.io.File

internal val FreeSpaceFormatter: (File) -> String = { FileSizes.format(it.freeSpace) }
