/*
 * A FileSystemException subclass built either from a file alone or from a file plus another file
 * and a reason.
 */
package app.file

import java.io.File
import kotlin.io.FileSystemException

class FilePath: FileSystemException {

    constructor(file: File) : super(file, null, null)

    constructor(file: File, file1: File?, file2: String?): super(file, file1, file2)

}
