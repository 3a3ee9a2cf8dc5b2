/*
 * Models the pieces of a post comment as a sealed hierarchy in which every subclass fixes its own
 * MediaType: text, link, image or smile. Unlike content items, Link carries no url, and images and
 * smiles carry only an id.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
sealed class CreatePostCommentDataItem(
    val type: MediaType
) {
    @Keep
    class Text(
        val content: String,
        val modificator: String
    ): CreatePostCommentDataItem(MediaType.text) {
        companion object
    }

    @Keep
    class Link(
        val content: String,
    ): CreatePostCommentDataItem(MediaType.link)

    @Keep
    class Image(
        val id: String
    ) : CreatePostCommentDataItem(MediaType.image)

    @Keep
    class Smile(
        val id: String
    ): CreatePostCommentDataItem(MediaType.smile)
}
