/*
 * Uses the item's runtime class as its content type, so all items of one subtype, such as every
 * Comment, share a type.
 */
package to.telnetor.android.ui.post.screens

import bm.CommentsListItem

internal object PostCommentsListItemContentType : (CommentsListItem) -> Any {
    override fun invoke(item: CommentsListItem): Any {
        return item::class
    }
}
