package app.common.state

import java.util.zip.CRC32

 object Checksum {

    /**
     * The shared CRC32 is reset before each use, so each value covers only its own call.
     */
    private val crc = CRC32()

    // Feeds the joined values into the shared CRC32 and returns its value.
    fun crcOf(values: List<*>): Long {
        val text = values.joinToString("|")

        synchronized(crc) {
            crc.reset()
            crc.update(text.toByteArray(Charsets.UTF_8))

            return crc.value
        }
    }
}
