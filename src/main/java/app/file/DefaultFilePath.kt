package app.file

import java.io.File
import kotlin.io.FileSystemException

/**
 * A FileSystemException subclass whose second file and reason default to null.
 */
class DefaultFilePath(file: File, file1: File? = null, file2: String? = null) : FileSystemException(file, file1, file2)
