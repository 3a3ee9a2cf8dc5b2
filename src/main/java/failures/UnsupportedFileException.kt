package failures

/**
 * The file can't be uploaded: over the configured limits, or a type the server rejects
 * (the server's error code is the message).
 */
class UnsupportedFileException(message: String? = null) : Exception(message)
