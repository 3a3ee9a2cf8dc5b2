/*
 * A data class pairing a root File with a list of segment strings.
 */
package app.file

import java.io.File

data class FilePathComponents(val root: File, val segments: List<String>)
