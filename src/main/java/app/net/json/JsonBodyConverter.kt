/*
 * Serializes a value to UTF-8 JSON in an in-memory buffer, using a generator from jsonFactory and
 * the objectWriter adapter. The buffered bytes are then wrapped as a request body with the JSON
 * media type.
 */
package app.net.json

import Oc.Buffer2
import Oc.BufferOutputStream
import com.bumptech.glide.d_2
import converter.Converter
import http.ContentRequestBody
import http.RequestBody
import json.ChatApi
import json.GsonTypeAdapter
import jsonstream.JsonGenerator
import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets

class JsonBodyConverter<T>(val jsonFactory: ChatApi, val objectWriter: GsonTypeAdapter) : Converter<T, RequestBody> {
    override fun convert(value: T?): RequestBody {
        val buffer = Buffer2()
        val os = BufferOutputStream(buffer)
        val writer = OutputStreamWriter(os, StandardCharsets.UTF_8)
        val generator: JsonGenerator = jsonFactory.newGenerator(writer)
        objectWriter.write(generator, value)
        // The generator is closed before the buffer is read, so that output still held in the
        // writer chain reaches the buffer.
        generator.close()
        // Reading buffer.size bytes takes the entire serialized content.
        return ContentRequestBody(JSON_MEDIA_TYPE, buffer.readContent(buffer.size))
    }

    companion object {
        val JSON_MEDIA_TYPE = d_2.B("application/json; charset=UTF-8")
    }
}
