/*
 * A SerialException that also carries the list of missing field names.
 */
package app.serialization

public class MissingFieldsException(
    public val missingFields: List<String>,
    message: String?,
    cause: MissingFieldsException?
) : SerialException(message, cause)
