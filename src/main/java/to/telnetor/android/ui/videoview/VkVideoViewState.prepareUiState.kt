/*
 * Builds the video entity list from entitySource and returns null instead of an empty list.
 */
package to.telnetor.android.ui.videoview

import collections.EntityList
import to.telnetor.android.data.db.entities.VideoEntities

internal fun VkVideoViewState.loadEntities(): EntityList? {
    val entityList = VideoEntities.build(entitySource)
    return entityList.takeUnless(EntityList::isEmpty)
}
