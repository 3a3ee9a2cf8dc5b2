/*
 * A media data source that plays downloaded files stored encrypted with AES/CBC. open looks up the
 * download record for the URI and checks that it succeeded and has a path, an existing file and an
 * IV. It then wraps the file in a decrypting stream and reads and discards plaintext up to the
 * requested position. read hands out decrypted bytes until the record's size is used up, and close
 * releases the stream. The BaseDataSource transfer callbacks run in open, read and close, in that
 * order.
 */
package app.download

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.datasource.BaseDataSource
import androidx.media3.datasource.DataSourceException
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.FileDataSource
import to.telnetor.android.data.db.entities.DownloadState
import app.parcel.AppUiBase
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.spec.IvParameterSpec
import kotlin.math.min
import to.telnetor.android.data.db.AppDatabase

class EncryptedDownloadDataSource(
    private val db: AppDatabase,
    private val cipher: CipherKeyStore
) : BaseDataSource(false) {
    private var uri: Uri? = null

    private var cipherStream: CipherInputStream? = null
    private var bytesRemaining: Long = 0

    /**
     * Returns the bytes left from the requested position: a size of 10000 read from position 4096
     * gives 5904. IOExceptions raised during setup are rewrapped as a DataSourceException with the
     * unspecified IO code.
     */
    override fun open(dataSpec: DataSpec): Long {
        try {
            uri = dataSpec.uri
            transferInitializing(dataSpec)
            val entity = AppUiBase.getDownloadFileEntityFromUri(db, uri!!)
                ?: throw DownloadFileException("Download file not found: $uri")
            if (entity.state != DownloadState.SUCCESS) {
                throw DownloadFileException("Invalid download state ${entity.state} for ${entity.serverId}")
            }
            val path = entity.path ?: throw DownloadFileException("Path is null")
            if (!File(path).exists()) {
                throw FileDataSource.FileDataSourceException(
                    FileNotFoundException("${dataSpec.uri}"),
                    PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND
                )
            }
            val encryptionIV = entity.encryptionIV ?: throw DownloadFileException("IV is null")
            val iv = encryptionIV.bytes

            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            val ivParameterSpec = IvParameterSpec(iv)
            cipher.init(Cipher.DECRYPT_MODE, this.cipher.key, ivParameterSpec)
            val fileStream = FileInputStream(path)
            cipherStream = CipherInputStream(fileStream, cipher)

            // пропускаем расшифрованные байты до запрошенной позиции
            var skipped: Long = 0
            // CBC cannot seek here, so the stream is decrypted from the start and discarded in
            // pieces no larger than the 16384-byte buffer. Position 40000 takes reads of 16384,
            // 16384 and 7232 if each one fills.
            while (skipped < dataSpec.position) {
                val skipAmount = min(dataSpec.position - skipped, transferBuffer.size.toLong())
                val bytesSkipped = cipherStream!!.read(transferBuffer, 0, skipAmount.toInt())
                // The stream ended before the position was reached, so the request starts past the
                // end of the data.
                if (bytesSkipped < 0) {
                    throw DataSourceException(PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE)
                }
                skipped += bytesSkipped.toLong()
            }

            // Counted from the size in the record, not from the length of the file on disk.
            bytesRemaining = entity.size - dataSpec.position
            transferStarted(dataSpec)
        } catch (e: IOException) {
            throw DataSourceException(e, PlaybackException.ERROR_CODE_IO_UNSPECIFIED)
        }
        return bytesRemaining
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        // A zero-length request returns 0 before the checks for an open stream or remaining bytes.
        if (length == 0) {
            return 0
        } else if (cipherStream == null) {
            throw IOException("No open file")
        } else if (bytesRemaining <= 0) {
            // Input ends once the recorded size is used up, even if the stream could still give
            // more.
            return C.RESULT_END_OF_INPUT
        } else {
            val read: Int
            try {
                read = cipherStream!!.read(buffer, offset, length)
            } catch (e: IOException) {
                throw DataSourceException(e, 0)
            }
            // An end-of-stream result is passed back as it is and leaves the count unchanged.
            if (read > 0) {
                bytesRemaining -= read.toLong()
                bytesTransferred(read)
            }
            return read
        }
    }

    override fun getUri(): Uri? {
        return uri
    }

    override fun close() {
        cipherStream?.close()
        cipherStream = null
        uri = null
        transferEnded()
    }

    companion object {
        /**
         * One buffer shared by all instances, used only to throw away bytes while skipping.
         */
        private val transferBuffer = ByteArray(16384)
    }
}
