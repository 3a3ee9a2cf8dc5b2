/*
 * Pairs text units with their styles; toString joins the units with no separator, then ", ", then
 * the styles comma-separated, so units A and B with style S give "AB, S".
 */
package to.telnetor.android.data.db.entities

import androidx.annotation.Keep

@Keep
class PostContentItem(
    val items: List<PostUnitText> = emptyList(),
    val styles: List<PostUnitTextStyle> = emptyList(),
) {

    override fun toString(): String {
        val json1 = items.joinToString("") + ", " + styles.joinToString(",")
        return json1
    }
}
