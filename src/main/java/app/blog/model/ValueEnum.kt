package app.blog.model

/**
 * How an image is rendered, from the `rendition` string of a post unit.
 */
enum class ValueEnum {
    AUTO_BACKGROUND;

    companion object {
        /** The rendition named by [value] (e.g. "auto_background"), or null for an unknown one. */
        fun parse(value: String): ValueEnum? = entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
    }
}
