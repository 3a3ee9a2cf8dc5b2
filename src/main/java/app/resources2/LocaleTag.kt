/*
 * Wraps a Locale so that equality, hashing and string form all go through its BCP 47 language tag,
 * so two distinct Locale objects with the same tag match as map keys or list entries.
 */
package app.resources2

import java.util.Locale

class LocaleTag(val locale: Locale) {
    override operator fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is LocaleTag) {
            return false
        }
        if (this === other) {
            return true
        }
        val otherTag = (other as LocaleTag).locale.toLanguageTag()
        return locale.toLanguageTag() == otherTag
    }

    override fun hashCode(): Int {
        return locale.toLanguageTag().hashCode()
    }

    override fun toString(): String {
        return locale.toLanguageTag()
    }
}
