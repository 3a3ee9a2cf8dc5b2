/*
 * Streams one stored audio file's bytes to a media3 player over HTTP. open takes the last URI path
 * segment as a row id, builds a GET from that row's URL plus signed query with an optional byte
 * range, and keeps the accepted connection for read and close. On a 302 reply, open fetches the
 * signed query again from the owning post or blog, saves it, and repeats the request once. read
 * pulls bytes from the held connection and reports them to the base class, and close drops that
 * connection; calls go open, then read any number of times, then close.
 */
package to.telnetor.android.audioplayer

import android.net.Uri
import androidx.media3.common.PlaybackException
import androidx.media3.datasource.BaseDataSource
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSourceException
import androidx.media3.datasource.DataSpec
import di.Services
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Locale
import ru.pelraro.toolkit.diagnostics.Logger
import ru.pelraro.toolkit.http.HttpConnection
import ru.pelraro.toolkit.http.ServerException
import ru.pelraro.toolkit.http.UrlHttpConnection
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.AudioFileEntity
import to.telnetor.android.extensions.httpWriteSync

/**
 * Passing true marks this as a network source for the base class's transfer listeners.
 */
class HttpAudioDataSource : BaseDataSource(true) {

    private val database: AppDatabase = Services.database()

    private var uri: Uri? = null
    /**
     * Set only by a successful open and cleared by close; read returns 0 while it is null.
     */
    private var connection: HttpConnection? = null

    /**
     * Builds the request without connecting it; connect and each read time out after 30 seconds.
     */
    private fun createConnection(entity: AudioFileEntity, dataSpec: DataSpec): UrlHttpConnection {
        val conn = UrlHttpConnection(entity.url + entity.signedQuery)
        conn.urlConnection.connectTimeout = 30000
        conn.urlConnection.readTimeout = 30000
        conn.setMethod(HttpConnection.Method.GET)
        conn.tag = "PLAYER"
        // A Range header is sent for a nonzero start or a set length. Position 1000 with length
        // 500 gives "bytes=1000-1499", and an unset (negative) length gives the open-ended
        // "bytes=1000-".
        if (dataSpec.position > 0 || dataSpec.length >= 0) {
            val from = dataSpec.position
            val to = dataSpec.length
            val range: String
            range = if (to >= 0) {
                String.format(Locale.US, "bytes=%d-%d", from, from + to - 1)
            } else {
                String.format(Locale.US, "bytes=%d-", from)
            }
            conn.setRange(range)
        }
        return conn
    }

    override fun open(dataSpec: DataSpec): Long {
        Logger.debug {
            "uri=${dataSpec.uri}, offset=${dataSpec.position}, limit=${dataSpec.length}"
        }
        // A connection from an earlier open is disconnected before the new request is built.
        connection?.disconnect()

        val uri = dataSpec.uri
        // The id is the URI's last path segment, so a URI ending in /42 loads row 42; a
        // non-numeric segment makes toLong throw, and a missing row becomes a file-not-found
        // error.
        val entity = uri.pathSegments.last().toLong().let {
            database.audioFileDao().getById(it)
        } ?: throw DataSourceException(
            FileNotFoundException(uri.toString()), PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND
        )

        Logger.debug { "audio=${entity.title}, uri = ${entity.url}" }

        // A start equal to the size is let through; only a start past the end fails, before any
        // transfer event fires.
        if (dataSpec.position > entity.size) {
            throw DataSourceException(PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE)
        }
        // The base class expects transferInitializing before the request and transferStarted only
        // once the response is accepted.
        transferInitializing(dataSpec)

        var connection = createConnection(entity, dataSpec)
        connection.checkOperation("HttpConnection.connect")
        connection.urlConnection.connect()

        // on a 302 response, renew the signed query and connect again
        if (connection.responseCode() == 302) {
            Logger.trace()
            connection.disconnect()
            // A post id takes precedence over the blog id; if neither is set, the query is left
            // unchanged and the request is repeated with the old signature.
            if (entity.postId != null) {
                // renew from the post
                val post = database.postDao().findById(entity.postId!!)
                    ?: throw DataSourceException(
                        FileNotFoundException("post not found audio.postId=${entity.postId}"),
                        PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND
                    )
                val response = httpWriteSync {
                    // A non-200 reply is thrown inside the block as an IOException wrapping the
                    // server error, and getOrThrow then yields the response or raises out of open.
                    val result = Services.api().getPost(post.uid!!, post.serverId!!, null, null, null).execute()
                    if (result.code() != 200) {
                        throw IOException(ServerException(result))
                    }
                    result
                }.getOrThrow()
                entity.signedQuery = response.signedQuery
                // Saving the renewed query lets later opens of this file start with it.
                database.audioFileDao().update(entity)
            } else if (entity.blogId > 0) {
                // renew from the blog
                val blog = database.blogDao().findById(entity.blogId)
                    ?: throw DataSourceException(
                        FileNotFoundException("blog not found audio.blogId=${entity.blogId}"),
                        PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND
                    )
                val response = httpWriteSync {
                    val result = Services.api().getBlog(blog.serverId!!).execute()
                    if (result.code() != 200) {
                        throw IOException(ServerException(result))
                    }
                    result
                }.getOrThrow()
                entity.signedQuery = response.signedQuery
                database.audioFileDao().update(entity)
            }
            // A repeated 302 is not retried: the status check below refuses it.
            connection = createConnection(entity, dataSpec)
            connection.checkOperation("HttpConnection.connect")
            connection.urlConnection.connect()
        }
        val responseCode = connection.responseCode()
        // A ranged request may be answered with the whole body (200) or only the requested part
        // (206), so both are accepted.
        if (responseCode != 200 && responseCode != 206) {
            connection.disconnect()
            throw DataSourceException(
                IOException("unexpected response: $responseCode"),
                PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS
            )
        }

        // Only an accepted connection is stored; a rejected one is disconnected above and never
        // reaches read.
        this.connection = connection
        this.uri = uri

        transferStarted(dataSpec)
        Logger.debug { "responseCode=${connection.responseCode()} contentLength=${connection.contentLength()}" }
        return connection.contentLength()
    }

    override fun close() {
        Logger.debug { (connection != null).toString() }
        // transferEnded runs only while a connection is held, so a second close does nothing.
        connection?.let {
            it.disconnect()
            connection = null
            transferEnded()
        }
    }

    override fun getUri(): Uri? {
        Logger.trace()
        return this.uri
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        val stream = connection?.inputStream() ?: return 0
        val result = stream.read(b, off, len)
        // Only positive counts are reported; -1 at end of stream is passed back unchanged so the
        // player sees the end of input.
        if (result > 0) bytesTransferred(result)
        Logger.debug { "offset: $off, length: $len, result: $result" }
        return result
    }

    /**
     * Each source the player asks for is a new instance with its own connection and uri.
     */
    class Factory : DataSource.Factory {
        override fun createDataSource(): DataSource = HttpAudioDataSource()
    }
}
