package app.closures

class FontKey(val font: FontSpec) {

    /**
     * Keys are equal when their fonts are equal, which matches hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            return other is FontKey && font == other.font
        }
        return true
    }

    // The loader key is always null, so only the font contributes
    override fun hashCode(): Int {
        val result = font.hashCode()
        return 31 * result
    }

    override fun toString(): String {
        return "Key(font=$font, loaderKey=null)"
    }
}
