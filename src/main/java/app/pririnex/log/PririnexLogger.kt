/*
 * Buffers event payloads in memory, appends them to size-capped log files in a per-table
 * directory, and later uploads those files as JSON arrays. addEvent queues bytes and asks the
 * flush scheduler to run flushPending, which swaps out the queue and appends events to the current
 * file, moving to a new file when the next event would pass the POST limit. sendPendingFiles first
 * rotates the current file so it can be sent, then posts every other file in the directory. Files
 * hold only separated events, and the brackets are added when a file is sent.
 */
package app.pririnex.log

import ru.pelraro.toolkit.diagnostics.Logger
import app.core.StringUtils
import app.executor.AppExecutors
import app.executor.FlushScheduler
import app.network.Availability
import services.AppServices
import net.jalvovia.HttpConnection
import net.jalvovia.HttpMethod
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.util.UUID

/**
 * Log file and send it to server
 */
open class PririnexLogger(
    root: File,
    private val table: String,
) {
    /**
     * Each table gets its own subdirectory of root, and both writing and sending work only inside
     * it.
     */
    private val directory = File(root, table)

    /**
     * Null when the directory cannot be created, in which case flushPending returns without
     * writing.
     */
    private var currentFile = createLogFile()
    /**
     * Replaced rather than cleared on each flush, so new events go to a fresh list while the old
     * one is written.
     */
    private var pendingEvents = ArrayList<ByteArray>(256)
    private val lock = Object()

    /**
     * Each addEvent calls flushDelayed, and when the scheduler fires it flushes with crash
     * reporting on.
     */
    private val flushTask = FlushScheduler(10000, AppExecutors.scheduledExecutor) {
        flushPending(true)
    }

    /**
     * sendPendingFiles reads the "_2" suffix back from the name to choose how to send the file.
     */
    private val newFileName: String
        get() = "${UUID.randomUUID()}_2.log"

    /**
     * A file that has never been written reports length 0, so a current file shorter than one
     * separator holds no event and is kept. Otherwise a fresh name is drawn, which leaves the old
     * file ready for sending.
     */
    @Synchronized
    fun refreshCurrentFile() {
        currentFile?.also { curr ->
            if (curr.length() < separatorBytes.size) {
                return
            }
        }

        currentFile = createLogFile()
    }

    /**
     * Events are written in order, and index carries over when a full file forces a switch to a
     * new one.
     */
    @Synchronized
    fun flushPending(report: Boolean) {
        val eventsToFile = pendingEvents
        if (eventsToFile.isEmpty())
            return
        var file = currentFile ?: return
        try {
            // у нас будет новый массив, старый можно не копировать
            synchronized(lock) {
                pendingEvents = ArrayList(eventsToFile.size + 5)
            }

            Logger.debug { "Writing ${eventsToFile.size} events of $table" }

            // size tracks the file's byte count so the limit check needs no further length calls.
            var size = file.length()

            var index = 0
            while (index < eventsToFile.size) {
                var needNewFile = false
                FileOutputStream(file, true).use { fileStream ->
                    BufferedOutputStream(fileStream).use { stream ->
                        while (index < eventsToFile.size) {
                            val content = eventsToFile[index]
                            // The opening bracket added at send time is counted too. For example,
                            // size 30000 and an 800-byte event give 2 + 30000 + 2 + 800 = 30804 >
                            // 30718, so the event moves to a new file. The cap in addEvent means
                            // one event always fits an empty file: 2 + 0 + 30716 = 30718.
                            if (openingBytes.size + size + (if (size > 0) separatorBytes.size else 0) + content.size > maxContentSize) {
                                needNewFile = true
                                break
                            }

                            // There is no separator before a file's first event, so a file reads
                            // "a,\nb".
                            if (size > 0) {
                                stream.write(separatorBytes)
                                size += separatorBytes.size
                            }

                            stream.write(content)
                            size += content.size
                            ++index
                        }

                        stream.flush()
                        // Forces the bytes to disk before the stream closes, so a file picked up
                        // for sending is complete.
                        fileStream.fd.sync()
                    }
                }

                if (needNewFile) {
                    // The current file holds data here, so a new name is drawn; a null result
                    // stops the writing.
                    refreshCurrentFile()
                    file = currentFile ?: break
                    size = 0
                }
            }
        } catch (e: Exception) {
            if (report) {
                CrashReporter.report(e)
            }
        }
    }

    /**
     * Returns a path inside the table directory without creating the file, which appears on disk
     * at its first append.
     */
    fun createLogFile(): File? {
        if (!directory.exists() && !directory.mkdirs()) {
            return null
        }
        val newFile = File(directory, newFileName)
        // An existing name is reported by throwing on the main handler, and another name is tried.
        // Each call draws a new random name.
        if (newFile.exists()) {
            val error = Exception("Log file already exists", Exception(newFile.absolutePath))
            AppExecutors.mainHandler.post { throw error }
            return createLogFile()
        }

        Logger.debug { "New log file: ${newFile.absolutePath}" }

        return newFile
    }

    fun addEvent(eventName: String?, eventData: ByteArray) {
        // Oversized events are reported, with the name cut to 100 characters, and then dropped.
        if (eventData.size > maxEventSize) {
            CrashReporter.report(Exception("Too large event: ${eventName?.take(100)}"))
            return
        }

        Logger.debug { "Event $eventName added to $table" }

        synchronized(lock) {
            pendingEvents.add(eventData)
        }

        flushTask.flushDelayed()
    }

    /**
     * Posts the bytes as one JSON body to the table's path under the configured pririnex URI, with
     * device, app and version headers, and returns the response text.
     */
    open fun sendToServer(content: ByteArray): String {
        val stream = ByteArrayInputStream(content)
        if (content.size != stream.available()) {
            throw Exception("bytes.size != stream.available()")
        }

        val appState = AppServices.appState
        val url = StringUtils.joinPath(appState.apiConfig!!.pririnexUri, table)
        val connection = HttpConnection(url)
        val urlConnection = connection.urlConnection

        connection.setMethod(HttpMethod.POST)

        urlConnection.addRequestProperty("Content-Type", "application/json")
        urlConnection.addRequestProperty("X-From-Id", appState.deviceId)
        urlConnection.addRequestProperty("X-App", appState.appId)
        urlConnection.addRequestProperty("X-Client-Version", appState.appVersion.toString())

        connection.writeBody(stream)

        return connection.getResponseAsString()
    }

    /**
     * Returns false if the directory pass throws, or if a network error leaves the observer not
     * AVAILABLE. Files that failed for other reasons are deleted and still yield true.
     */
    fun sendPendingFiles(): Boolean {
        try {

            // Rotates away a file with data so it is sent below; the new current file is skipped
            // by name.
            refreshCurrentFile()

            for (file in directory.listFiles() ?: emptyArray()) {

                if (file.name == currentFile?.name) {
                    continue
                }

                val absolutePath = file.absolutePath
                Logger.debug { "Sending $absolutePath" }

                try {
                    // A name like "<uuid>_2" splits into two parts, and the second part picks the
                    // sending route.
                    val parts = file.nameWithoutExtension.split('_')
                    if (parts.size != 2) {
                        CrashReporter.report(
                            Exception("Wrong file name", Exception(absolutePath))
                        )
                    }
                    when (parts[1]) {
                        "2" -> {
                            val fileContent = file.readBytes()
                            // "a,\nb" is sent as "[\na,\nb\n]".
                            val content = openingBytes + fileContent + closingBytes
                            sendToServer(content)
                            Logger.debug { "Sent $absolutePath" }
                        }

                        else -> {
                            // sendFile deletes the file itself on success, so continue skips the
                            // delete below.
                            sendFile(file)
                            continue
                        }
                    }
                } catch (e: IOException) {
                    // On a network error the file is kept, and the scan goes on only while the
                    // observer reports AVAILABLE.
                    Logger.debug { "Network error while sending $absolutePath" }
                    e.printStackTrace()
                    val networkObserver = AppServices.networkObserver
                    if (!networkObserver.pinging) {
                        networkObserver.ping()
                    }
                    when (networkObserver.state) {
                        Availability.AVAILABLE -> {}
                        else -> return false
                    }
                    continue
                } catch (e: Exception) {
                    // Any other failure falls through to the delete, so the file is not retried.
                    Logger.debug { "Failed to send $absolutePath" }
                    e.printStackTrace()
                }
                file.delete()
            }
        } catch (e: Exception) {
            CrashReporter.report(e)
            return false
        }

        return true
    }

    /**
     * Expects content ending in a separator, overwrites that separator in place with the closing
     * bracket, then posts the file stream.
     */
    fun sendFile(
        file: File
    ) {
        // Too short to hold an opening bracket and one separator, so the file is deleted unsent.
        if (file.length() < openingBytes.size + separatorBytes.size) {
            file.delete()
            return
        }

        var sent = false
        try {
            // the last separator is replaced with the closing bracket
            RandomAccessFile(file, "rw").use {
                // Both markers are two bytes, so a file ending "b,\n" becomes "b\n]".
                it.seek(it.length() - separatorBytes.size)
                it.write(closingBytes)
            }

            FileInputStream(file).use { stream ->

                val appState = AppServices.appState
                val pririnexUri = appState.apiConfig!!.pririnexUri + table
                val connection = HttpConnection(pririnexUri)
                val urlConnection = connection.urlConnection

                connection.setMethod(HttpMethod.POST)

                urlConnection.addRequestProperty("Content-Type", "application/json")
                urlConnection.addRequestProperty("X-From-Id", appState.deviceId)
                urlConnection.addRequestProperty("X-App", appState.appId)
                urlConnection.addRequestProperty("X-Client-Version", appState.appVersion.toString())

                connection.writeBody(stream)

                val response = connection.getResponseAsString()
                Logger.debug { "Response: $response" }
                sent = true
            }
        } finally {
            // The file is deleted once sent; on failure the caller decides whether to keep it.
            if (sent) {
                file.delete()
            }
        }
    }

    internal companion object {
        /**
         * 30 * 1024 = 30720 bytes per POST body, giving maxContentSize 30718 and maxEventSize
         * 30716.
         */
        private const val MAX_POST_SIZE = 30 * 1024  // 30 Kb

        private val separatorBytes = ",\n".toByteArray()
        private val openingBytes = "[\n".toByteArray()
        internal val closingBytes = "\n]".toByteArray()

        /** Максимальный суммарный размер контента файла (с запасом под закрывающую `]`). При превышении новое событие идёт в новый файл. */
        private val maxContentSize = MAX_POST_SIZE - closingBytes.size

        /** Максимальный размер одного события с учётом накладных `[`/`]`. Используется для проверки в [addEvent]. */
        internal val maxEventSize = maxContentSize - openingBytes.size
    }
}
