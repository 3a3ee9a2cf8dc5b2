/*
 * Wraps a PostUnit as a MediaBlock, taking its media type from the unit.
 */
package post.editor

import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.network.models.MediaType

class PostUnitBlock(
    val postUnit: PostUnit,
) : MediaBlock {

    override val mediaType get() = postUnit.type
}
