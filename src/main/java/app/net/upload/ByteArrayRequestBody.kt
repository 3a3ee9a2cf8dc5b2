/*
 * Sends an in-memory byte array as an HTTP body with its exact size as the length, copying it in
 * 8192-byte chunks and passing the running total to progressCallback after each chunk.
 */
package app.net.upload

import bytes.DataSink
import http.ContentTypes
import http.MediaType2
import progress.ProgressReporter
import java.io.ByteArrayInputStream

class ByteArrayRequestBody(
    val mediaType: MediaType2,
    val value: ByteArray,
    val isCancelled: () -> Boolean
) : ContentTypes() {

    override fun contentType(): MediaType2 = mediaType

    override fun contentLength(): Long = value.size.toLong()

    val progressCallback = ProgressReporter(13)

    override fun writeTo(sink: DataSink) {
        ByteArrayInputStream(value).use { input ->
            var uploaded = 0
            val buffer = ByteArray(8192)
            var read: Int
            // isCancelled is checked before each read, so cancelling stops the copy at the next
            // chunk boundary; e.g. 20000 bytes report 8192, 16384, then 20000.
            while (!isCancelled() && input.read(buffer).also { read = it } >= 0) {
                sink.write(buffer, read)
                uploaded += read
                progressCallback(uploaded)
            }
        }
    }
}
