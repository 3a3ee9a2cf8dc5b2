/*
 * Implements HttpConnection by passing each call to one HttpURLConnection opened at construction;
 * the method and Range must be set before responseCode or inputStream, which send the request.
 */
package ru.pelraro.toolkit.http

import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/** [HttpConnection] over [HttpURLConnection]. */
class UrlHttpConnection(url: String) : HttpConnection() {
    val urlConnection: HttpURLConnection = URL(url).openConnection() as HttpURLConnection

    override fun setMethod(method: Method) {
        urlConnection.requestMethod = method.name
    }

    override fun setRange(range: String) {
        urlConnection.setRequestProperty("Range", range)
    }

    override fun responseCode(): Int = urlConnection.responseCode

    /**
     * Gives -1 when the server sent no length.
     */
    override fun contentLength(): Long = urlConnection.contentLengthLong

    override fun inputStream(): InputStream = urlConnection.inputStream

    override fun disconnect() {
        urlConnection.disconnect()
    }
}
