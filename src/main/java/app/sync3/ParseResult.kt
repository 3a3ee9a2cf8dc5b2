/*
 * Pairs parsed text with an optional PostUnit preview; its toString prints the name
 * ParseDataResult.
 */
package app.sync3

import java.lang.StringBuilder
import to.telnetor.android.data.db.entities.PostUnit

data class ParseResult(val text: StringBuilder, val preview: PostUnit?) {
    override fun toString() = "ParseDataResult(text=$text, preview=$preview)"
}
