package links

/** A log message kept as a URI pattern (LogMessageSupplier for sizes it has no text for). */
class PostStatement(val pattern: String) {
    override fun toString(): String = pattern
}
