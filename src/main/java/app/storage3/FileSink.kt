package app.storage3

import java.io.Closeable
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock

/**
 * Holds the write lock of one settings file from construction until close(), so that edits and
 * commits of the same file never interleave. The lock is per path and reentrant, so a nested edit
 * on the same thread does not block.
 */
class FileSink(file: File) : Closeable {

    private val lock: ReentrantLock = locks.getOrPut(file.absolutePath) { ReentrantLock() }

    init {
        lock.lock()
    }

    override fun close() {
        lock.unlock()
    }

    private companion object {
        val locks = ConcurrentHashMap<String, ReentrantLock>()
    }
}
