/*
 * Builds text from an Android plurals resource inside a composition: count chooses the quantity
 * form, and args fill its format slots. Equality and hashing compare the array contents, so equal
 * arguments match.
 */
package app.ui.common2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

/**
 * Text taken from a plurals resource for count, formatted with args.
 */
class PluralString(val id: Int, val count: Int, val args: Array<out Any?>) : ContentRenderer() {

    @OptIn(InternalComposeApi::class)
    override fun render(composer: Composer): String {
        composer.startReplaceGroup(-1296472203)
        // The configuration is read only to create the dependency; its value is unused.
        composer.consume(LocalConfiguration)
        val text = composer.consume(LocalContext).resources.getQuantityString(id, count, *args)
        composer.endReplaceGroup()
        return text
    }

    override fun equals(other: Any?): Boolean =
        this === other || (other is PluralString && id == other.id && count == other.count && args.contentEquals(other.args))

    /**
     * Example: id 5 with count 2 gives 4867 plus the args' content hash.
     */
    override fun hashCode(): Int = (31 * id + count) * 31 + args.contentHashCode()

    override fun toString(): String = "PluralString(id=$id, count=$count, args=${args.contentToString()})"
}
