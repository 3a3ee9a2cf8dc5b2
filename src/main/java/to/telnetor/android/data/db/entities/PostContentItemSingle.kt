/*
 * Single-unit form of PostContentItem; toString prints the unit, then ", ", then the styles joined
 * by commas.
 */
package to.telnetor.android.data.db.entities

import androidx.annotation.Keep

@Keep
class PostContentItemSingle(
    val item: PostUnitText,
    val styles: List<PostUnitTextStyle> = emptyList(),
) {

    override fun toString(): String {
        return "$item, " + styles.joinToString(",")
    }
}
