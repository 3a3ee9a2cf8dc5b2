package post.draft.media

import android.net.Uri
import post.editor.CursorPosition
import post.editor.PendingImage
import post.editor.PostUnitBlock
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.network.models.MediaType

// Adds a video unit for the url after the cursor, taking the video id from the url
class ParseVideoUrl(private val owner: PostUnitsEditor, private val mediaType: MediaType, private val url: String) {
    suspend fun invoke() {
        val units = owner.units
        // A negative cursor appends: with 3 units, index becomes 2 and the unit lands at 3.
        val unitIndex = owner.cursor.position().let { index -> if (index < 0) units.size - 1 else owner.cursor.position() }
        val unit = PostUnit(mediaType).apply {
            this.url = this@ParseVideoUrl.url
        }
        kotlin.runCatching {
            val uri = Uri.parse(url)
            val youtubeId = if (uri.host == "www.youtube.com") uri.getQueryParameter("v") else null
            // A url with no path segments makes last() throw; this is only printed and the unit is
            // still added without a vid.
            unit.vid = youtubeId ?: uri.pathSegments.last()
        }.onFailure {
            it.printStackTrace()
        }
        units.add(unitIndex + 1, PostUnitBlock(unit))
        owner.setSelectedType(unit.type)
        owner.setCursor(unitIndex + 1)
        owner.unitsStateFlow.emit(PendingImage)
        owner.unitsStateFlow.emit(CursorPosition(owner.cursor.position()))
        owner.emitActions()
    }
}
