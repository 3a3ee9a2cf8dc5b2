/*
 * Streams a file's bytes into the sink in 8192-byte chunks, passing the running total to
 * progressCallback after every chunk; there is no cancellation check, so the whole file is always
 * read.
 */
package app.net.upload

import bytes.DataSink
import http.ContentTypes
import http.MediaType2
import app.closures.SwitchClosure
import java.io.File
import java.io.FileInputStream

class FileRequestBody(
    val source: File,
    val mediaType: MediaType2,
    val progressCallback: SwitchClosure
) : ContentTypes() {

    override fun contentType(): MediaType2 = mediaType

    override fun writeTo(sink: DataSink) {
        // FileInputStream throws FileNotFoundException if the file is missing; e.g. a 10000-byte
        // file reports 8192 then 10000.
        FileInputStream(source).use { input ->
            var bytesWritten = 0
            val buffer = ByteArray(8192)
            var bytesRead: Int
            while (input.read(buffer).also { bytesRead = it } != -1) {
                sink.write(buffer, bytesRead)
                bytesWritten += bytesRead
                progressCallback(bytesWritten)
            }
        }
    }
}
