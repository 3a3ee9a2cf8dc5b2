/*
 * Holds the string key names for analytics parameters, several of which pair with the enum types
 * in this package.
 */
package to.telnetor.android.analytics.models

import androidx.annotation.Keep

@Keep
object Params {
    /**
     * Each key is a const val, so its text is inlined wherever it is used and a change needs those
     * users recompiled.
     */
    const val PAGE_TYPE_PARAM = "page_type"
    const val OBJECT_TYPE_PARAM = "object_type"
    const val OBJECT_ID_PARAM = "object_id"
    const val OWNER_TYPE_PARAM = "owner_type"
    const val OWNER_ID_PARAM = "owner_id"
    const val UI_TYPE_PARAM = "ui_type"
    const val UI_TITLE_PARAM = "ui_title"
    const val UI_DETAILS_PARAM = "ui_details"
    const val UI_POSITION_PARAM = "ui_position"
    const val RATING_PARAM = "rating"
}
