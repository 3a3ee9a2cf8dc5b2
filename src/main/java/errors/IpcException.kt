package errors

/** A failed call: an empty or unusable response, or a failure the other side reported. */
class IpcException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
