package app.stream

import app.cache.entities.ContentRef
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.network.models.PlayerUrl
import to.telnetor.android.data.network.models.PostUnitResponse
import to.telnetor.android.domain.content.Headline

/**
 * The stored-post-content converter under the name its readers use; the work is done by
 * [PostContentHelper] (stored JSON <-> PostUnit lists, server blocks -> units).
 */
object PostContentConverter {

    /** Stored JSON -> units; null/empty JSON gives an empty list. */
    fun parseStoredContent(jsonString: String?, hasAccess: Boolean? = null, headline: Headline? = null): List<PostUnit> =
        PostContentHelper.convertStoreValueToPostContent(jsonString, hasAccess, headline)

    /** Same as [parseStoredContent] with the stored access flags kept. */
    fun parse(jsonString: String?): List<PostUnit> =
        PostContentHelper.convertStoreValueToPostContent(jsonString)

    fun convertPostContentToJson(appData: AppDatabase, audioFileContext: ContentRef, postContent: List<PostUnitResponse>): String =
        PostContentHelper.convertPostContentToJson(appData, audioFileContext, postContent)

    fun buildPostUnits(appData: AppDatabase, audioFileContext: ContentRef, responseUnits: List<PostUnitResponse>): ArrayList<PostUnit> =
        PostContentHelper.buildPostUnits(appData, audioFileContext, responseUnits)

    fun serializeUnits(postUnits: ArrayList<PostUnit>): String = PostContentHelper.serializeUnits(postUnits)

    fun applyPlayerUrls(dst: PostUnit, playerUrls: Array<PlayerUrl>) = PostContentHelper.applyPlayerUrls(dst, playerUrls)
}
