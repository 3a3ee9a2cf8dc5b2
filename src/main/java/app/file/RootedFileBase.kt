/*
 * An abstract FileBase subclass that passes its root directory straight to FileBase.
 */
package app.file

import java.io.File

abstract class RootedFileBase(rootDir: File) : FileBase(rootDir)
