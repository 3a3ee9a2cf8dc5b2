package ru.pelraro.toolkit.http

import android.util.Log
import ru.pelraro.toolkit.diagnostics.Diagnostics
import java.io.File
import java.io.IOException

/** A single request to [url]; [download] saves the body to a file. */
class HttpRequest(val url: String) {
    var method: HttpConnection.Method = HttpConnection.Method.GET
    var logTag: String = "HttpRequest"

    /**
     * Writes the body to [tmp] and then moves it to [dst] ([overwrite] replaces an existing
     * [dst]). [onProgress] gets the number of bytes read so far.
     */
    fun download(dst: File, tmp: File, overwrite: Boolean, onProgress: (Long) -> Unit) {
        val connection = UrlHttpConnection(url)
        connection.tag = logTag
        connection.setMethod(method)
        try {
            connection.checkOperation("HttpRequest.download")
            val code = connection.responseCode()
            if (code != 200) throw IOException("HTTP $code for $url")
            tmp.parentFile?.mkdirs()
            connection.inputStream().use { input ->
                tmp.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    var total = 0L
                    while (true) {
                        connection.checkOperation("HttpRequest.read")
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        total += n
                        onProgress(total)
                    }
                }
            }
            if (dst.exists()) {
                if (!overwrite) throw IOException("File exists: $dst")
                dst.delete()
            }
            if (!tmp.renameTo(dst)) throw IOException("Can't move $tmp to $dst")
            if (Diagnostics.enabled) Log.println(Log.DEBUG, logTag, "Downloaded $url")
        } finally {
            connection.disconnect()
        }
    }
}
