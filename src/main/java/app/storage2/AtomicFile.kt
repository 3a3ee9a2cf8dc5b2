package app.storage2

import android.os.Handler
import android.os.Looper
import android.util.Log
import app.storage3.FileSink
import app.tasks.ExceptionThrower
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import json.JsonMapper
import kotlin.reflect.KClass

abstract class AtomicFile: Store() {

    @Transient
    lateinit var parser: JsonMapper

    @Transient
    lateinit var file: File

    @Transient
    internal var closed = false

    override fun edit(): SettingsEditor {
        return AtomicFileEditor(this)
    }

    fun close() {
        FileSink(file).use {
            closed = true
        }
    }

    /**
     * Commits this settings file.
     */
    open fun commit() {
        // Serialization runs before any file is touched, so a failure here leaves the existing
        // files unchanged.
        val s = parser.serialize(this)
        val target = File(file.path + ".new")
        val backup = File(file.path + ".bak")
        // A leftover backup is handled before the new content is written.
        if (backup.exists()) {
            rename(backup, file)
        }
        var outputStream: FileOutputStream
        try {
            outputStream = FileOutputStream(target)
        } catch (ex: FileNotFoundException) {
            // Missing parent directories are created and the open is retried once; failing either
            // step raises IOException.
            if (!target.parentFile.mkdirs()) {
                throw IOException("Failed to create directory for $target")
            }
            try {
                outputStream = FileOutputStream(target)
            } catch (ex2: FileNotFoundException) {
                throw IOException("Failed to create new file $target", ex2)
            }
        }
        // The writer is flushed but not closed; flushing pushes its buffered UTF-8 bytes into the
        // stream before the sync.
        try {
            OutputStreamWriter(outputStream, Charsets.UTF_8).apply {
                write(s)
                flush()
            }
        } catch (ex: Throwable) {
            try {
                outputStream.close()
            } catch (ex2: IOException) {
                Log.e("AtomicFile", "Failed to close file output stream", ex2)
            }
            throw ex
        }
        try {
            // Sync and close failures are only logged, so the new file is still passed on below.
            outputStream.fd.sync()
        } catch (ex: IOException) {
            Log.e("AtomicFile", "Failed to sync file output stream")
        }
        try {
            outputStream.close()
        } catch (ex: IOException) {
            Log.e("AtomicFile", "Failed to close file output stream", ex)
        }
        rename(target, file)
    }

    /**
     * Utility to load atomic files.
     */
    companion object {

        /**
         * Loads an object from the given file. A leftover backup first replaces the main file,
         * and a stale new file is deleted if the main file exists. Falls back to the factory
         * when the file is missing or can't be parsed; parse errors are passed to the main thread.
         *
         * @param file     the target file
         * @param parser   the parser to use
         * @param type     target object type
         * @param factory  factory to create a default object
         * @param <T>      object type
         * @return loaded object
         */
        fun <T: AtomicFile> load(file: File, parser: JsonMapper, type: KClass<T>, factory: () -> T): T {
            // Holds the raw text once it is read, so a posted parse error can report it.
            val j = TextRef()
            val loaded = readFile(file, parser, type, j)
            val c = loaded ?: factory()
            // parser and file are @Transient and are set here on both the parsed and the default
            // object.
            c.parser = parser
            c.file = file
            // An atomic file is a root store, so it gets no parent.
            c.onLoad(null)
            return c
        }

        @Suppress("UNCHECKED_CAST")
        private fun <T: AtomicFile> readFile(file: File, parser: JsonMapper, type: KClass<T>, j: TextRef): T? {
            try {
                val target = File(file.path + ".new")
                val backup = File(file.path + ".bak")
                if (backup.exists()) {
                    rename(backup, file)
                }
                // The new file is removed only when the main file also exists; a failed delete is
                // only logged.
                if (target.exists() && file.exists()) {
                    if (!target.delete()) {
                        Log.e("AtomicFile", "Failed to delete outdated new file $target")
                    }
                }
                FileInputStream(file).use {
                    val s = BufferedReader(InputStreamReader(it, Charsets.UTF_8), 8192).readText()
                    j.value = s
                    return parser.parse(type.java, s) as T?
                }
            } catch (ex: FileNotFoundException) {
                // A missing file yields null, so load falls back to the factory.
                return null
            } catch (ex: Exception) {
                // Other errors are posted to the main looper; the lambda reads j.value when
                // called, so it sees the text if reading got that far.
                Handler(Looper.getMainLooper()).post(ExceptionThrower(ex) {
                    j.value
                })
                return null
            }
        }

        /** Replaces target with source (a directory in the way is deleted first); failures are only logged. */
        internal fun rename(source: File, target: File) {
            if (target.isDirectory && !target.delete()) {
                Log.e("AtomicFile", "Failed to delete file which is a directory $target")
            }
            if (!source.renameTo(target)) {
                Log.e("AtomicFile", "Failed to rename $source to $target")
            }
        }

        /** The text read so far, for the posted parse error. */
        private class TextRef(var value: String? = null)
    }

}
