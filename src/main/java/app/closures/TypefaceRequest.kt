package app.closures

/**
 * Holds the parameters of one typeface lookup; as a data class, equality and hashing use all five
 * fields.
 */
data class TypefaceRequest(
    val fontFamily: FontFamily?,
    val fontWeight: FontWeightCatalog,
    val fontStyle: Int,
    val fontSynthesis: Int,
    val resourceLoaderCacheKey: Any?
) {

    override fun toString(): String {
        // Style and synthesis codes print by name, and codes outside the listed ones print as
        // Invalid instead of throwing.
        val style = when (fontStyle) {
            0 -> "Normal"
            1 -> "Italic"
            else -> "Invalid"
        }
        val synthesis = when (fontSynthesis) {
            0 -> "None"
            1 -> "Weight"
            2 -> "Style"
            65535 -> "All"
            else -> "Invalid"
        }
        return "TypefaceRequest(fontFamily=$fontFamily, fontWeight=$fontWeight, fontStyle=$style, " +
            "fontSynthesis=$synthesis, resourceLoaderCacheKey=$resourceLoaderCacheKey)"
    }
}
