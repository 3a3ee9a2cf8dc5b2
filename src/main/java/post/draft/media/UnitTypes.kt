package post.draft.media

import post.editor.MediaBlock
import to.telnetor.android.data.network.models.MediaType

/** The content type a unit selects in the editor (text for a text block, else its unit's type). */
fun MediaBlock.getSelectedTypeByUnit(): MediaType = mediaType
