package net.jalvovia

import android.os.Trace
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * One HTTP exchange over [HttpURLConnection]: the request is set up through [urlConnection] and
 * the helpers below, then the body is read with [inputStream], [getResponseAsString] or
 * [download].
 */
class HttpConnection(url: String) {

    val urlConnection: HttpURLConnection = URL(url).openConnection() as HttpURLConnection

    /** Log tag of the owner. */
    var tag: String = ""

    /** Sent as the request body on [connect] when set. */
    var requestBody: InputStream? = null

    var connectTimeout: Int
        get() = urlConnection.connectTimeout
        set(value) { urlConnection.connectTimeout = value }

    var readTimeout: Int
        get() = urlConnection.readTimeout
        set(value) { urlConnection.readTimeout = value }

    /** Body length in bytes, or -1 when the server did not say. */
    val contentLength: Int
        get() = urlConnection.contentLength

    fun setMethod(method: HttpMethod) {
        urlConnection.requestMethod = method.name
    }

    fun addRequestProperty(key: String, value: String) {
        urlConnection.addRequestProperty(key, value)
    }

    /** Sends [body] as the request body. */
    fun writeBody(body: InputStream) {
        urlConnection.doOutput = true
        urlConnection.outputStream.use { out -> body.copyTo(out) }
    }

    fun connect() {
        requestBody?.let { writeBody(it) }
        urlConnection.connect()
    }

    fun responseCode(): Int = urlConnection.responseCode

    fun inputStream(): InputStream = urlConnection.inputStream

    fun disconnect() {
        urlConnection.disconnect()
    }

    /** Marks the start of a traced step (systrace section [name]); [stopTimer] ends it. */
    fun startTimer(name: String) {
        Trace.beginSection(name)
    }

    fun stopTimer(name: String) {
        Trace.endSection()
    }

    fun beginTrace(name: String) = startTimer(name)

    fun endTrace(name: String) = stopTimer(name)

    /**
     * The response body as text; a status outside 2xx throws [HttpException] with that status.
     */
    fun getResponseAsString(): String {
        val code = responseCode()
        if (code !in 200..299) {
            throw HttpException(code)
        }
        return urlConnection.inputStream.bufferedReader().use { it.readText() }
    }

    /**
     * Downloads the body into [tempFile] and then moves it to [file], reporting the bytes read and
     * the total (-1 when unknown) to [taskListener]. An existing [file] is kept as it is unless
     * [retryIfExists]. A status outside 2xx throws [HttpException].
     */
    fun download(
        file: File,
        tempFile: File,
        retryIfExists: Boolean,
        taskListener: ((Long, Long) -> Unit)?,
    ) {
        if (file.exists() && !retryIfExists) {
            return
        }
        try {
            connect()
            val code = responseCode()
            if (code !in 200..299) {
                throw HttpException(code)
            }
            val total = urlConnection.contentLengthLong
            var downloaded = 0L
            inputStream().use { input ->
                tempFile.outputStream().use { output ->
                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        downloaded += read
                        taskListener?.invoke(downloaded, total)
                    }
                }
            }
            if (file.exists()) {
                file.delete()
            }
            if (!tempFile.renameTo(file)) {
                throw IOException("cannot move $tempFile to $file")
            }
        } finally {
            disconnect()
        }
    }

    companion object {
        /** Downloads [url] into [file] (through a temporary file beside it), replacing it. */
        @JvmStatic
        fun download(file: File, url: String) {
            HttpConnection(url).download(file, File(file.path + ".tmp"), true, null)
        }
    }
}
