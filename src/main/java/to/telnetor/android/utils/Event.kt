package to.telnetor.android.utils

/**
 * Wraps a value so that every emission is a new object: a state holding it changes even when the
 * same content is set again (equality is identity, not the content's).
 */
class Event<out T>(val content: T) {
    override fun toString(): String = "Event(content=$content)"
}
