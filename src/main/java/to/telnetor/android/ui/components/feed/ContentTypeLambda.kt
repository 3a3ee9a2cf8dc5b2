package to.telnetor.android.ui.components.feed

// Content type for lazy list items: no type is assigned
object ContentTypeLambda : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        // Returning null gives every item the same content type.
        return null
    }
}
