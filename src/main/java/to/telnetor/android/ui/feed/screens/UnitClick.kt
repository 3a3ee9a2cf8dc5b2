package to.telnetor.android.ui.feed.screens

import androidx.navigation.NavController
import app.navigation.ImageViewRoute
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.network.models.MediaType

/**
 * A click on an image of a feed post ([clickedUnit], one of the post's [units]): the image viewer
 * opens over all the post's images, at the clicked one. Other units open nothing from the feed
 * card (a tap elsewhere on the card opens the post).
 */
fun handleUnitClick(units: List<PostUnit>, clickedUnit: PostUnit, navigation: NavController) {
    if (clickedUnit.type != MediaType.image) return
    val images = units.filter { it.type == MediaType.image }
    navigation.navigate(ImageViewRoute.buildUrl(images.map { it.url ?: "" }, images.indexOf(clickedUnit)))
}
