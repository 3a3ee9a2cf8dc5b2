package media

import app.feed2.ImagesToView
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.network.models.MediaType

/**
 * The post's images with a url, opened at the clicked one; null when the clicked unit is not
 * among them.
 */
fun createImagesToView(allUnits: List<PostUnit>, clickedImageUnit: PostUnit): ImagesToView? {
    val images = allUnits.filter { it.type == MediaType.image && it.url != null }
    val index = images.indexOf(clickedImageUnit)
    if (index < 0) return null
    return ImagesToView(images.map { it.url!! }, index)
}
