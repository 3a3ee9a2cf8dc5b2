/*
 * Passes a clicked post unit, together with all units of the captured feed item and the
 * NavController, to handleUnitClick.
 */
package to.telnetor.android.ui.author.screens

import androidx.navigation.NavController
import to.telnetor.android.ui.feed.screens.handleUnitClick
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.ui.components.feed.FeedItem

internal class DisplayViewUnitClick(private val navigation: NavController,
                                    private val item: FeedItem): (PostUnit) -> Unit {
    override fun invoke(clickedUnit: PostUnit) = handleUnitClick(item.units, clickedUnit, navigation)
}
