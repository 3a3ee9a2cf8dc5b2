/*
 * Lists the styles a PostUnitTextStyle span can take, from inline marks to alignment, lists and
 * six heading levels.
 */
package to.telnetor.android.data.db.entities

import androidx.annotation.Keep

@Keep
enum class PostUnitTextStyleType {
    NORMAL,
    BOLD,
    CODE,
    ITALIC,
    STRIKETHROUGH,
    UNDERLINE,
    LINK,
    ALIGN_CENTER,
    ALIGN_RIGHT,
    LIST,
    H1,
    H2,
    H3,
    H4,
    H5,
    H6,
}
