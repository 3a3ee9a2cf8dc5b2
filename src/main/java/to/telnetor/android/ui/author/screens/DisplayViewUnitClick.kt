package to.telnetor.android.ui.author.screens

import androidx.navigation.NavController
import postunits.openPostUnit
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.ui.components.feed.FeedItem

internal class DisplayViewUnitClick(private val navigation: NavController,
                                    private val item: FeedItem): (PostUnit) -> Unit {
    /**
     * Passes the whole post content along with the tapped unit, not the unit alone.
     */
    override fun invoke(clickedUnit: PostUnit) = openPostUnit(item.content, clickedUnit, navigation)
}
