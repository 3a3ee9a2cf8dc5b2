package app.common.state

import java.util.zip.CRC32

 object Checksum {

    /**
     * The shared CRC32 is never reset, so each value also covers all earlier calls.
     */
    private val crc = CRC32()

    // Feeds the joined values into the shared CRC32 and returns its running value.
    fun crcOf(values: List<*>): Long {
        val text = values.joinToString("|")

        crc.update(text.toByteArray(Charsets.UTF_8))

        return crc.value
    }
}
