package contentstyle

import to.telnetor.android.data.db.entities.PostUnitTextStyleType
import to.telnetor.android.domain.content.ContentStyle

/**
 * The block style a text style gives a unit: H1 to H6 are headers, every other style leaves the
 * block unstyled.
 */
fun PostUnitTextStyleType.toContentStyle(): ContentStyle = when (this) {
    PostUnitTextStyleType.H1 -> ContentStyle.HEADER_ONE
    PostUnitTextStyleType.H2 -> ContentStyle.HEADER_TWO
    PostUnitTextStyleType.H3 -> ContentStyle.HEADER_THREE
    PostUnitTextStyleType.H4 -> ContentStyle.HEADER_FOUR
    PostUnitTextStyleType.H5 -> ContentStyle.HEADER_FIVE
    PostUnitTextStyleType.H6 -> ContentStyle.HEADER_SIX
    else -> ContentStyle.UNSTYLED
}
