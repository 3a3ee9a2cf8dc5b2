/*
 * Streams audio bytes for ExoPlayer from the server, addressing each file by a content uri whose
 * single path segment is its database id. open loads the entity, checks the requested position
 * against its size and connects with a Range header and a bearer token. On a 302 response it
 * fetches a fresh signedQuery through the post or blog API, saves it, and reconnects once. It then
 * accepts only a 200 or 206 response. read and close use the connection that open stored, so calls
 * follow the order open, read, close.
 */
package app.download

import android.net.Uri
import androidx.media3.common.PlaybackException
import androidx.media3.datasource.BaseDataSource
import androidx.media3.datasource.DataSourceException
import androidx.media3.datasource.DataSpec
import app.core.StringUtils
import app.cache.entities.Post
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.runBlocking
import net.jalvovia.HttpConnection
import net.jalvovia.HttpMethod
import api.ApiService
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.AudioFileEntity
import java.io.FileNotFoundException
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Locale
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Passing true to BaseDataSource marks the transfers as network transfers for the registered
 * transfer listeners.
 */
class TelnetorHttpDataSource(
	private val telnetorApi: ApiService,
	val appData: AppDatabase
) :
	BaseDataSource(true) {
	
	/**
	 * Set only after a response is accepted, so getUri is null until the first successful open.
	 */
	private var uri: Uri? = null
	private var connection: HttpConnection? = null
	
	override fun open(dataSpec: DataSpec): Long {
		// A new open drops any connection that is still held.
		connection?.disconnect()
		val uri = dataSpec.uri
		// the audio file is addressed by a content uri whose only path segment is its id
		val audioId = uri.takeIf {
			it.scheme == "content" && it.host == "to.telnetor.mobile.audioplayer.photo" && it.pathSegments.size == 1
		}?.pathSegments?.firstOrNull()
		// A uri that does not match or has no database row fails as file-not-found, before any
		// network call.
		val audio = audioId?.let { appData.audioFileDao().queryById(it.toLong()) as AudioFileEntity? }
			?: throw DataSourceException(
				FileNotFoundException(uri.toString()),
				PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND
			)
		// A position equal to the file size passes; only positions beyond it fail.
		if (dataSpec.position > audio.size) {
			throw DataSourceException(PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE)
		}
		// transferInitializing comes before connecting, and transferStarted is called only after
		// the response code is accepted.
		transferInitializing(dataSpec)
		var connection = createConnection(audio, dataSpec)
		connection.startTimer("HttpConnection.connect")
		connection.connect()
		// Only a temporary redirect triggers the refresh; other codes go straight to the status
		// check.
		if (connection.responseCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
			connection.disconnect()
			// fetch current entities: the post the audio belongs to, else its blog, carries the
			// current signed query.
			var signedQuery: String? = null
			val postId = audio.postId
			val blogId = audio.blogId
			if (postId != null) {
				val post = appData.postDao().queryById(postId) as Post?
					?: throw DataSourceException(
						FileNotFoundException("post not found audio.postId=$postId"),
						PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND
					)
				// Blocks the loading thread until the request finishes.
				val response = runBlocking(EmptyCoroutineContext) {
					telnetorApi.getPost(
						blogUrl = post.blogServerId!!,
						postId = post.serverId!!,
						commentId = null,
						commentsLimit = null,
						replyLimit = null,
						options = emptyMap(),
					)
				}
				signedQuery = response.body()?.signedQuery
					?: throw DataSourceException(
						IOException("post request failed: ${response.code()}"),
						PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS
					)
			} else if (blogId != null) {
				val blog = appData.blogDao().findBlogById(blogId)
					?: throw DataSourceException(
						FileNotFoundException("blog not found audio.blogId=$blogId"),
						PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND
					)
				val response = runBlocking(EmptyCoroutineContext) {
					telnetorApi.getBlog(blogUrl = blog.serverId!!, options = emptyMap())
				}
				signedQuery = response.body()?.signedQuery
					?: throw DataSourceException(
						IOException("blog request failed: ${response.code()}"),
						PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS
					)
			}
			// With neither postId nor blogId, no query is fetched and the retry uses the unchanged
			// url. A second 302 is not retried.
			signedQuery?.let {
				// Persisting the query lets later opens build the refreshed url without another
				// redirect.
				audio.signedQuery = it
				appData.audioFileDao().saveRow(audio)
			}
			connection = createConnection(audio, dataSpec)
			connection.startTimer("HttpConnection.connect")
			connection.connect()
		}
		val responseCode = connection.responseCode()
		// 200 and 206 are accepted; any other code disconnects and fails with a bad-status error.
		if (responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_PARTIAL) {
			connection.disconnect()
			throw DataSourceException(
				IOException("unexpected response: $responseCode"),
				PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS
			)
		}
		this.connection = connection
		this.uri = uri
		transferStarted(dataSpec)
		connection.startTimer("HttpConnection.getContentLength")
		val contentLength =
			with(connection) {
				connection.contentLength.toLong().also {
					stopTimer("HttpConnection.getContentLength")
				}
			}
		return contentLength
	}
	
	override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
		// Returns 0 when nothing is open; a negative end-of-stream result is passed through
		// without being counted.
		val inputStream = connection?.inputStream() ?: return 0
		val transferred = inputStream.read(buffer, offset, readLength)
		if (transferred > 0) bytesTransferred(transferred)
		return transferred
	}
	
	/**
	 * Does nothing when no connection is held, so transferEnded pairs only with an open that
	 * reached transferStarted.
	 */
	override fun close() {
		connection?.let {
			it.disconnect()
			connection = null
			transferEnded()
		}
	}
	
	override fun getUri(): Uri? = uri
	
	companion object {
		
		/**
		 * Builds the url from audio.url plus the current signedQuery, with 30-second connect and
		 * read timeouts. The Authorization header is added only when an access token exists.
		 */
		private fun createConnection(audio: AudioFileEntity, dataSpec: DataSpec): HttpConnection {
			val url = StringUtils.buildUrl(audio.url, audio.signedQuery)
			val token = AppHelpers.getAuthRepository().getAccessToken()
			val connection = HttpConnection(url).apply {
				connectTimeout = 30000
				readTimeout = 30000
				setMethod(HttpMethod.GET)
				if (token != null) {
					addRequestProperty("Authorization", "Bearer $token")
				}
				tag = "PLAYER"
			}
			val requestedPosition = dataSpec.position
			val dataSpecLength = dataSpec.length
			// The Range end is inclusive. Position 1000 with length 500 gives "bytes=1000-1499";
			// with an unset (negative) length it gives "bytes=1000-". At position 0 with an unset
			// length no header is sent.
			if (requestedPosition > 0L || dataSpecLength >= 0L) {
				if (dataSpecLength >= 0L) {
					connection.addRequestProperty(
						"Range",
						String.format(
							Locale.US, "bytes=%d-%d", requestedPosition,
							requestedPosition + dataSpecLength - 1
						),
					)
				} else {
					connection.addRequestProperty(
						"Range",
						String.format(Locale.US, "bytes=%d-", requestedPosition),
					)
				}
			}
			return connection
		}
	}
	
}
