/*
 * Plain Exception raised with a message about invalid data.
 */
package to.telnetor.android.core.exceptions

class InvalidDataException(message: String) : Exception(message)
