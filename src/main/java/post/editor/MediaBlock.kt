package post.editor

import to.telnetor.android.data.network.models.MediaType

/**
 * One block of the post editor (a text block or a stored post unit), known by its media type.
 */
interface MediaBlock {
    val mediaType: MediaType

    /** A selection inside a block (the text toolbar's controller keeps a list of them, eventBus). */
    interface Selection
}
