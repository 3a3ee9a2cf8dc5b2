package to.telnetor.android.domain.content

/**
 * The block style of a text content item. [value] is the tag written as the second element of the
 * item's JSON array ([text, tag, styles]) and matched when the array is read back
 * (PostContentHelper); the names follow the Draft.js block types.
 */
enum class ContentStyle(val value: String) {
    UNSTYLED("unstyled"),
    HEADER_ONE("header-one"),
    HEADER_TWO("header-two"),
    HEADER_THREE("header-three"),
    HEADER_FOUR("header-four"),
    HEADER_FIVE("header-five"),
    HEADER_SIX("header-six"),
    /** A block the Android editor adds for itself; readers skip its text and styles. */
    ANDROID_MARKER("android-marker"),
}
