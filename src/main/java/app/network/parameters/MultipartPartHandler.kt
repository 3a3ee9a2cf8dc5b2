/*
 * Appends a non-null Part argument to the builder's multipart parts and ignores a null one.
 */
package app.network.parameters

import http.Part
import java.util.ArrayList

object MultipartPartHandler : ParameterHandler() {
    override fun apply(builder: EntityMapper, value: Any?) {
        val part = value as Part? ?: return
        (builder.multipart.parts as ArrayList<Part>).add(part)
    }
}
