package app.net.upload

import android.net.Uri
import bytes.DataSink
import flags.BoolValue
import http.ContentTypes
import http.MediaType2
import progress.ProgressReporter
import to.telnetor.android.App
import java.io.IOException

// isCancelled is only part of the signature; the copy loop runs until the stream ends.
class UriRequestBody(
    val application: App,
    val uri: Uri,
    val mediaType: MediaType2,
    isCancelled: BoolValue
) : ContentTypes() {

    val progressCallback = ProgressReporter(14)

    override fun contentType(): MediaType2 = mediaType

    /**
     * -1 declares the length unknown, because the size of a content URI stream is not read
     * beforehand.
     */
    override fun contentLength(): Long = -1

    override fun writeTo(sink: DataSink) {
        // openInputStream can return null, and that case is turned into an IOException here.
        val input = application.contentResolver.openInputStream(uri)
            ?: throw IOException("File not found")
        input.use {
            var bytesWritten = 0
            val buffer = ByteArray(8192)
            var bytesRead: Int
            while (it.read(buffer).also { bytesRead = it } >= 0) {
                sink.write(buffer, bytesRead)
                bytesWritten += bytesRead
                // Progress is the cumulative byte count, not the size of the last chunk.
                progressCallback(bytesWritten)
            }
            // The flush is still inside use, so the input stream stays open until every chunk is
            // handed to the sink.
            sink.flush()
        }
    }
}
