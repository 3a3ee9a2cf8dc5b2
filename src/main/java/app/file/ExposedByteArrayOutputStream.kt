/*
 * Exposes the stream's internal buffer; only its first size() bytes hold written data.
 */
package app.file

import java.io.ByteArrayOutputStream

class ExposedByteArrayOutputStream(size: Int): ByteArrayOutputStream(size) {
    fun getBuf(): ByteArray {
        return buf
    }
}
