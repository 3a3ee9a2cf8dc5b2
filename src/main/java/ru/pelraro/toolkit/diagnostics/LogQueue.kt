/*
 * Buffers serialized events in memory, appends them to log files in a directory named after
 * queueId, and uploads each finished file to the server as a JSON array. putEvent adds raw bytes
 * to the buffer under lock and calls sender.start(). flush swaps out the buffer and appends its
 * events to currentFile, rolling over to a new file when the chunk would exceed its size limit.
 * sendPending first rotates a non-empty current file, then POSTs and deletes every other file in
 * the directory. currentFile is guarded by the @Synchronized methods, and the buffer reference by
 * lock.
 */
package ru.pelraro.toolkit.diagnostics

import android.util.Log
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import kotlin.jvm.internal.o_2
import kotlin.text.j_2
import one.video.offline.d_2
import ru.pelraro.toolkit.concurrent.ThreadPool
import ru.pelraro.toolkit.http.HttpConnection
import ru.pelraro.toolkit.http.HttpRequest
import ru.pelraro.toolkit.network.NetworkObserver
import sk.AppHolder
import vk.Sender

class LogQueue(parent: File, val queueId: String) {

    private companion object {
        val END_MARKER = "\n]".toByteArray(charset = Charsets.UTF_8)
        /**
         * 30 * 1024 - 2 = 30718 bytes, the limit for a whole chunk once it is wrapped in "[\n" and
         * "\n]". An uploaded body is therefore at most 30720 bytes.
         */
        val MAX_CHUNK_SIZE = 30 * 1024 - END_MARKER.size
        val SEPARATOR = ",\n".toByteArray(charset = Charsets.UTF_8)
        val START_MARKER = "[\n".toByteArray(charset = Charsets.UTF_8)
        /**
         * 30718 - 2 = 30716 bytes, the largest single event a file can hold. In flush, an event of
         * this size in an empty file gives 2 + 0 + 0 + 30716 = 30718, which is not over the limit,
         * so it always fits.
         */
        val MAX_EVENT_SIZE = MAX_CHUNK_SIZE - START_MARKER.size
        const val LOG_TAG = "STATISTICS"
    }

    private val directory = File(parent, queueId)

    /**
     * Owned by whichever caller holds lock. flush replaces the whole list rather than clearing it,
     * so putEvent can keep adding to a fresh list while the old one is written out.
     */
    private var buffer = ArrayList<ByteArray>(256)

    private val lock = Any()

    private val sender = Sender(scheduler = ThreadPool.scheduler, runnable = d_2(8, this))

    /**
     * Declared after directory because newFile reads directory during construction. It is null
     * when the directory cannot be created.
     */
    private var currentFile: File? = newFile()

    private fun newFile(): File? {
        if (!directory.exists() && !directory.mkdirs()) {
            return null
        }
        // sendPending treats a file as new format only when the second '_'-separated part it
        // derives from the name equals "2".
        val file = File(directory, AppHolder.appState.uniqueId() + "_2.log")
        if (file.exists()) {
            val exception = Exception(file.absolutePath)
            val error = Exception("Log file already exists", exception)
            ThreadPool.mainHandler.post { o_2.O(error) }
            // Retries with a fresh uniqueId() until it gets a name that does not exist yet,
            // reporting each collision on the main thread.
            return newFile()
        }
        Diagnostics.log { "Start new file ${file.absolutePath}" }
        return file
    }

    fun putEvent(event: String?, bytes: ByteArray) {
        if (bytes.size > MAX_EVENT_SIZE) {
            // Keeps at most the first 100 characters of the event name for the error message. The
            // event itself is dropped and never buffered.
            val shortEvent = if (event != null && event.length > 100) event.substring(0, 100) else event
            o_2.O(Exception("Too large event: $shortEvent"))
            return
        }
        Diagnostics.log { "$queueId $event" }
        synchronized(lock) { buffer.add(bytes) }
        sender.start()
    }

    fun sendPending(): Boolean {
        try {
            // Rotates first so that everything already written becomes eligible. The file skipped
            // by the name check below is then one that is empty or under 2 bytes long.
            checkCurrentFile()
            val files = directory.listFiles() ?: return true
            for (file in files) {
                if (file.name != currentFile?.name) {
                    val absolutePath = file.absolutePath
                    Diagnostics.log { "Sending $absolutePath" }
                    try {
                        val name = file.name
                        val parts = j_2.u3(j_2.E3(name, name), charArrayOf('_'))
                        if (parts.size != 2) {
                            o_2.O(Exception("Wrong file name", Exception(absolutePath)))
                        }
                        val isNewFormat = parts[1] == "2"
                        // Legacy files are sent by sendLegacy, which deletes them itself, so
                        // continue skips the delete below.
                        if (!isNewFormat) {
                            sendLegacy(file)
                            continue
                        }

                        val bytesFromFile = file.readBytes()
                        // Stored files hold only separator-joined events. The bytes are wrapped
                        // here, so 2 + content + 2 bytes are sent.
                        val bytes = ByteArray(START_MARKER.size + bytesFromFile.size + END_MARKER.size)

                        var offset = 0
                        System.arraycopy(START_MARKER, 0, bytes, offset, START_MARKER.size)
                        offset += START_MARKER.size
                        System.arraycopy(bytesFromFile, 0, bytes, offset, bytesFromFile.size)
                        offset += bytesFromFile.size
                        System.arraycopy(END_MARKER, 0, bytes, offset, END_MARKER.size)

                        if (Diagnostics.enabled) {
                            Diagnostics.log {
                                val str = String(bytes)
                                // Parsing here only feeds the event count in the log. A parse
                                // failure becomes a one-element array holding the error text.
                                val events = try { AppHolder.parser.parse(Array<Array<Any>>::class.java, str) } catch (ee: Exception) { o_2.O(ee); arrayOf("ERROR: ${ee.message}") }
                                "$queueId ${events?.size} $str"
                            }
                        }

                        val stream = ByteArrayInputStream(bytes)

                        if (bytes.size != stream.available()) {
                            throw Exception("bytes.size != stream.available()")
                        }

                        val url = AppHolder.appState.apiConfig.pririnexUri + queueId

                        val request = HttpRequest(url).apply {
                            method = HttpConnection.Method.POST
                            connection.addRequestProperty("Content-Type", "application/json")
                            connection.addRequestProperty("X-From-Id", AppHolder.appState.deviceId)
                            connection.addRequestProperty("X-App", AppHolder.appState.appId)
                            connection.addRequestProperty("X-Client-Version", AppHolder.appState.appVersion.toString())
                            tag = if (Diagnostics.enabled) LOG_TAG else null
                            writeBody(stream)
                            trace("HttpConnection.getResponseAsString")
                        }
                        val response = try {
                            request.readString(request.openStream())
                        } finally {
                            request.close()
                        }
                        if (Diagnostics.enabled) {
                            Log.println(Log.VERBOSE, LOG_TAG, response ?: "null")
                        }

                        Diagnostics.log { "Sending success $absolutePath" }
                    } catch (e: IOException) {
                        Diagnostics.log { "Sending failed $absolutePath" }
                        e.printStackTrace()
                        val networkObserver = AppHolder.networkObserver
                        if (!networkObserver.initialized) {
                            networkObserver.initialize()
                        }
                        if (networkObserver.serverState == NetworkObserver.ServerState.AVAILABLE) {
                            continue
                        } else {
                            // On an I/O failure the file is kept. If the server is reported
                            // AVAILABLE, the loop moves on to the next file; otherwise the whole
                            // pass stops with false so the remaining files are tried later.
                            return false
                        }
                    } catch (e: Exception) {
                        Diagnostics.log { "Sending failed $absolutePath" }
                        e.printStackTrace()
                    }
                    // Reached after a successful send or a non-I/O failure, so such a file is not
                    // retried.
                    file.delete()
                }
            }
            return true
        } catch (e: Exception) {
            o_2.O(e)
            return false
        }
    }

    fun sendLegacy(file: File) {
        try {
            // Files shorter than 4 bytes are not sent, but the finally block still deletes them.
            if (file.length() < START_MARKER.size + SEPARATOR.size) {
                return
            }
            // Replace the trailing separator with the closing bracket
            RandomAccessFile(file, "rw").use {
                // Overwrites the last 2 bytes in place with an equal-sized marker, so the file
                // length is unchanged. No start marker is added before sending.
                it.seek(it.length() - SEPARATOR.size)
                it.write(END_MARKER)
            }
            FileInputStream(file).use {
                val url = AppHolder.appState.apiConfig.pririnexUri + queueId

                val request = HttpRequest(url).apply {
                    method = HttpConnection.Method.POST
                    connection.addRequestProperty("Content-Type", "application/json")
                    connection.addRequestProperty("X-From-Id", AppHolder.appState.deviceId)
                    connection.addRequestProperty("X-App", AppHolder.appState.appId)
                    connection.addRequestProperty("X-Client-Version", AppHolder.appState.appVersion.toString())
                    tag = if (Diagnostics.enabled) LOG_TAG else null
                    writeBody(it)
                    trace("HttpConnection.getResponseAsString")
                }
                val response = try {
                    request.readString(request.openStream())
                } finally {
                    request.close()
                }
                Diagnostics.log { response }
            }
        } finally {
            // Deletes the file whether or not the upload succeeded. Any exception still propagates
            // to sendPending.
            file.delete()
        }
    }

    // Switches to a new file unless the current one is still empty
    @Synchronized
    fun checkCurrentFile() {
        val file = currentFile
        // A null currentFile always leads to another attempt at newFile.
        if (file != null && file.length() < SEPARATOR.size) {
            return
        }
        currentFile = newFile()
    }

    @Synchronized
    fun flush(sure: Boolean) {
        val buffer = buffer
        // An empty buffer, or a null currentFile below, returns before the swap, so pending events
        // stay buffered for a later flush.
        if (buffer.isEmpty()) {
            return
        }
        var currentFile = currentFile ?: return
        try {
            // From here on, the local list is no longer reachable by putEvent.
            synchronized(lock) { this.buffer = ArrayList(buffer.size + 5) }
            Diagnostics.log { "Flush ${buffer.size} events to #table" }
            var fileSize = currentFile.length()
            var offset = 0
            while (offset < buffer.size) {
                var isFullFile = false
                FileOutputStream(currentFile, /*append*/true).use { stream ->
                    BufferedOutputStream(stream).use { table ->
                        while (offset < buffer.size) {
                            val event = buffer[offset]
                            // The first event in a file gets no separator, so each file reads
                            // event,\nevent,\n...event.
                            val separatorSize = if (fileSize > 0L) SEPARATOR.size else 0
                            // Example: with fileSize 30000, a separator of 2 and an 800-byte
                            // event, 2 + 30000 + 2 + 800 = 30804 > 30718. The event is left for
                            // the next file.
                            if (START_MARKER.size + fileSize + separatorSize + event.size > MAX_CHUNK_SIZE) {
                                isFullFile = true
                                break
                            }
                            if (fileSize > 0L) {
                                table.write(SEPARATOR)
                                fileSize += SEPARATOR.size
                            }
                            table.write(event)
                            fileSize += event.size
                            offset++
                        }
                        table.flush()
                        // Forces the appended bytes to disk before the stream closes.
                        stream.fd.sync()
                    }
                }
                if (isFullFile) {
                    // The full file is at least 2 bytes long, so checkCurrentFile always switches
                    // to a new file here. The outer loop then resumes at the same offset.
                    checkCurrentFile()
                    currentFile = this.currentFile ?: return
                    fileSize = 0L
                }
            }
        } catch (e: Exception) {
            if (sure) {
                // Only when sure is true is the exception passed to o_2.O. Otherwise it is
                // dropped, and any events not yet written are discarded along with the old list.
                o_2.O(e)
            }
        }
    }
}
