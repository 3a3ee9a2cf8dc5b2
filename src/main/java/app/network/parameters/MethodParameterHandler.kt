/*
 * Applies one argument of a reflected method to an EntityMapper. If kind is 0, each header name
 * and value pair is copied into the builder's headers in index order. Any other kind sets the
 * builder's url from the value's toString. In both cases a null value throws a parameter error
 * that names the method and the parameter index.
 */
package app.network.parameters

import extensions.addHeader
import http.Headers
import java.lang.reflect.Method

class MethodParameterHandler(
    val method: Method,
    val parameterIndex: Int,
    val kind: Int
) : ParameterHandler() {

    override fun apply(builder: EntityMapper, value: Any?) {
        when (kind) {
            0 -> {
                val headers = value as Headers?
                    ?: throw ParameterHandler.parameterError(method, parameterIndex, "Headers parameter must not be null.")
                val headersBuilder = builder.headers
                for (i in 0 until headers.size) {
                    headersBuilder.addHeader(headers.name(i), headers.value(i))
                }
            }

            else -> {
                val url = value ?: throw ParameterHandler.parameterError(method, parameterIndex, "@Url parameter is null.")
                builder.url = url.toString()
            }
        }
    }
}
