package bodies

import java.util.concurrent.CancellationException
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * One chunk of an upload as a request body. [isCancelled] is asked before the bytes are written,
 * so a chunk of an upload the user cancelled fails with a CancellationException instead of
 * being sent (not retried as a network error).
 */
class ChunkRequestBody(
    private val contentType: MediaType,
    private val bytes: ByteArray,
    private val isCancelled: () -> Boolean,
) : RequestBody() {

    override fun contentType(): MediaType = contentType

    override fun contentLength(): Long = bytes.size.toLong()

    override fun writeTo(sink: BufferedSink) {
        if (isCancelled()) throw CancellationException("Upload cancelled")
        sink.write(bytes)
    }
}
