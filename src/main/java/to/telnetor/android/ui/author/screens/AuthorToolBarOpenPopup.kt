/*
 * Handles the click that opens the author page's popup menu. It first builds a click analytics
 * event that describes the blogger page and its owner, logs it when a logger exists, and then sets
 * popupVisibleState to true so the menu in AuthorToolBarMoreIcon shows.
 */
package to.telnetor.android.ui.author.screens

import androidx.compose.runtime.MutableState
import java.util.LinkedHashMap
import helpers.putPageType
import helpers.putUiType
import analytics.AnalyticsState
import to.telnetor.android.analytics.models.OwnerType
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.analytics.models.UIType

internal class AuthorToolBarOpenPopup(private val popupVisibleState: MutableState<Boolean>,
                                      private val blogUrl: String): () -> Unit {
    override fun invoke() {
        // LinkedHashMap keeps the properties in the order they are put.
        val properties = LinkedHashMap<String, Any>()
        putUiType("value", UIType.details, properties, "ui_type")
        putPageType("value", PageType.blogger_page, properties, "page_type")
        properties["owner_type"] = OwnerType.blogger.name
        // The owner id sent is the blog URL string.
        properties["owner_id"] = blogUrl
        // Analytics may not be initialized yet; the popup opens regardless.
        val logger = AnalyticsState.logger
        if (logger != null) {
            logger.tracker.logEvent(logger.application, "click", properties)
        }
        popupVisibleState.value = true
    }
}
