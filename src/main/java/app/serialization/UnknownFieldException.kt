/*
 * A SerialException that can be built from a message, a field index, or a nullable message. The
 * third constructor discards its Int argument.
 */
package app.serialization

public open class UnknownFieldException : SerialException {
    public constructor(message: String) : super(message)
    public constructor(index: Int) : super("An unknown field for index $index")
    public constructor(message: String?, ignored: Int) : super(message)
}
