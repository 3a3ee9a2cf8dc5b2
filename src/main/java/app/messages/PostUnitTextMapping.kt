/*
 * Maps stored post text items to message parts and back, one part type per item type, and turns
 * catalog smiles into smile parts keyed by server id.
 */
package app.messages

import to.telnetor.android.data.db.entities.PostUnitText
import to.telnetor.android.data.db.entities.PostUnitTextType
import to.telnetor.android.domain.models.Smile

fun Smile.toSmilePart(): SmilePart = SmilePart(serverId, name)

fun PostUnitText.toMessagePart(): MessagePart = when (type) {
    PostUnitTextType.TEXT -> TextPart(text)
    // A missing id becomes an empty string, so converting this part back stores that string
    // instead of null.
    PostUnitTextType.SMILE -> SmilePart(id ?: "", text)
    PostUnitTextType.LINK -> LinkPart(text)
}

fun MessagePart.toPostUnitText(): PostUnitText = when (this) {
    is TextPart -> PostUnitText(type = PostUnitTextType.TEXT, text = content)
    is SmilePart -> PostUnitText(type = PostUnitTextType.SMILE, text = name, id = id)
    is LinkPart -> PostUnitText(type = PostUnitTextType.LINK, text = content)
}
