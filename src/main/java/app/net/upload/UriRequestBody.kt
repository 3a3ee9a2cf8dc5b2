/*
 * Uploads the content behind a content Uri as an OkHttp request body of unknown length, streaming
 * it in 8192-byte chunks.
 */
package app.net.upload

import android.content.Context
import android.net.Uri
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.IOException

// The copy loop runs until the stream ends; onProgress gets the bytes written so far.
class UriRequestBody(
    val context: Context,
    val uri: Uri,
    val contentType: MediaType,
    val onProgress: (Int) -> Unit,
) : RequestBody() {

    override fun contentType(): MediaType = contentType

    /**
     * -1 tells OkHttp the length is unknown, so the body is sent without a fixed Content-Length.
     */
    override fun contentLength(): Long = -1

    override fun writeTo(sink: BufferedSink) {
        // Each writeTo call opens a fresh stream, so a repeated write starts again from the first
        // byte; a null stream becomes an IOException.
        val input = context.contentResolver.openInputStream(uri)
            ?: throw IOException("File not found")
        input.use {
            var bytesWritten = 0
            val buffer = ByteArray(8192)
            var bytesRead: Int
            while (it.read(buffer).also { bytesRead = it } >= 0) {
                sink.write(buffer, 0, bytesRead)
                bytesWritten += bytesRead
                onProgress(bytesWritten)
            }
            // Flushed after the last chunk so buffered bytes reach the connection before writeTo
            // returns.
            sink.flush()
        }
    }
}
