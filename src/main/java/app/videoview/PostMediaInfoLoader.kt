/*
 * Builds the author, title and artwork shown for a playing item from the local Room database. The
 * video context decides how the owning blog is found: directly by the blog's server id, through a
 * post, through a media row and its post link, or through a video stream with a hand-written
 * query. The blog and its owner give the author text, the post gives the title, and the owner
 * avatar is loaded as a square bitmap. The result is null when no blog is found. A failed image
 * load still returns info, only without artwork.
 */
package app.videoview

import android.content.Context
import androidx.collection.LongSparseArray
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import app.cache.entities.Blog
import app.cache.entities.BlogFeatureFlag
import app.cache.entities.PhotoEntity
import app.cache.entities.Post
import app.cache.entities.User
import app.cache.relations.BlogWithRelations
import app.pririnex.log.CrashReporter
import app.db.dao.BlogDao_Impl
import app.geometry.Dimens
import app.media.MediaDependencies
import app.serialization.ImageLoader
import app.storage2.BitFlags
import app.text.TextFormatting
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.PostUnit

class PostMediaInfoLoader(
    private val source: VkVideoContext,
    private val deps: MediaDependencies,
    private val post: PostUnit
) {
    suspend fun run(scope: CoroutineScope): PostMediaInfo? {
        val context = deps.context as Context
        val db = deps.database as AppDatabase
        var postEntity: Post? = null
        // Each branch yields the blog snapshot or null, and a null from any branch makes run
        // return null.
        val snapshot = when (val src = source) {
            is BlogContext -> db.blogDao().findByServerId(src.serverId)
            is PostContext -> {
                val postEntry = db.postDao().findByServerId(src.serverId)
                // Kept for the title fallback below; only this branch sets it.
                postEntity = postEntry
                val blogServerId = postEntry?.blogServerId
                if (postEntry != null && blogServerId != null) {
                    db.blogDao().findByServerId(blogServerId)
                } else null
            }
            is MediaContext -> {
                val media = db.mediaDao().findByServerId(src.serverId)
                if (media != null) {
                    val postId = media.postId
                    // The media row points at its post by postId, and the blog is reached through
                    // the link row found for that post, then looked up by the blog's local id
                    // rather than by server id.
                    val link = db.postBlogLinkDao().findByPostId(postId)
                    val blogId = link?.blogId
                    if (link != null && blogId != null) {
                        db.blogDao().findById(blogId)
                    } else null
                } else null
            }
            is VideoStreamContext -> {
                // Blog owning the video stream, loaded with its owner, owner avatar and cover
                val blogDao = db.blogDao() as BlogDao_Impl
                val converters = blogDao.converters
                val query = RoomSQLiteQuery.acquire(
                    "SELECT b.* FROM Blogs b JOIN VideoStreams s ON s.blog = b._id WHERE s.serverId = ?",
                    1
                )
                query.bindString(1, src.serverId)
                val roomDb = blogDao.database
                // The query and the related fetches run in one transaction, so the blog row and
                // its owner, avatar and cover rows are read together. Room rejects this call
                // inside a suspending transaction.
                roomDb.assertNotSuspendingTransaction()
                roomDb.beginTransaction()
                try {
                    val cursor = DBUtil.query(roomDb, query, true, null)
                    try {
                        val ownerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "owner")
                        val coverIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover")
                        val priceLimitsPostIndex = CursorUtil.getColumnIndexOrThrow(cursor, "priceLimitsPost")
                        val priceLimitsDonationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "priceLimitsDonation")
                        val priceLimitsLevelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "priceLimitsLevel")
                        val maxLevelPriceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "maxLevelPrice")
                        val flagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "flags")
                        val titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title")
                        val blogUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "blogUrl")
                        val subscribersCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subscribersCount")
                        val postsCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "postsCount")
                        val subscriptionKindIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subscriptionKind")
                        val descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description")
                        val signedQueryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "signedQuery")
                        val socialLinksIndex = CursorUtil.getColumnIndexOrThrow(cursor, "socialLinks")
                        val allowedReactionListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "allowedReactionList")
                        val reactionsDisabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reactionsDisabled")
                        val idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id")
                        val serverIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serverId")
                        val genIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gen")
                        val owners = LongSparseArray<User?>()
                        val ownerAvatars = LongSparseArray<PhotoEntity?>()
                        val covers = LongSparseArray<PhotoEntity?>()
                        // First pass: every owner and cover id is collected as a key with a null
                        // value, so the three fetch calls below can fill them in bulk. Owner and
                        // owner avatar are both keyed by the owner id.
                        while (cursor.moveToNext()) {
                            owners.put(cursor.getLong(ownerIndex), null)
                            ownerAvatars.put(cursor.getLong(ownerIndex), null)
                            covers.put(cursor.getLong(coverIndex), null)
                        }
                        // Rewinds the cursor after the key pass. moveToFirst below reads only the
                        // first row, so when several blogs match, the rest are ignored.
                        cursor.moveToPosition(-1)
                        blogDao.fetchOwners(owners)
                        blogDao.fetchOwnerAvatars(ownerAvatars)
                        blogDao.fetchCovers(covers)
                        val found = if (cursor.moveToFirst()) {
                            val blog = Blog()
                            blog.owner = cursor.getLong(ownerIndex)
                            blog.cover = cursor.getLong(coverIndex)
                            blog.priceLimitsPost = cursor.getInt(priceLimitsPostIndex)
                            blog.priceLimitsDonation = cursor.getInt(priceLimitsDonationIndex)
                            blog.priceLimitsLevel = cursor.getInt(priceLimitsLevelIndex)
                            blog.maxLevelPrice = cursor.getInt(maxLevelPriceIndex)
                            val flagsValue = cursor.getInt(flagsIndex)
                            blog.flags = BitFlags(flagsValue, BlogFeatureFlag::class.java)
                            blog.title = cursor.getString(titleIndex)
                            blog.blogUrl = cursor.getString(blogUrlIndex)
                            blog.subscribersCount = cursor.getInt(subscribersCountIndex)
                            blog.postsCount = cursor.getInt(postsCountIndex)
                            blog.subscriptionKind =
                                BlogDao_Impl.stringToSubscriptionKind(cursor.getString(subscriptionKindIndex))
                            blog.description = cursor.getString(descriptionIndex)
                            blog.signedQuery = cursor.getString(signedQueryIndex)
                            blog.socialLinks = cursor.getString(socialLinksIndex)
                            blog.allowedReactionList =
                                converters.toReactionList(cursor.getString(allowedReactionListIndex))
                            blog.reactionsDisabled = cursor.getInt(reactionsDisabledIndex) != 0
                            blog._id = cursor.getLong(idIndex)
                            // serverId is the only column here that is checked for SQL NULL before
                            // it is read.
                            blog.serverId = if (cursor.isNull(serverIdIndex)) null else cursor.getString(serverIdIndex)
                            blog.gen = cursor.getLong(genIndex)
                            // Related rows come from the filled sparse arrays, and a key that the
                            // fetch did not fill stays null.
                            val owner = owners.get(cursor.getLong(ownerIndex))
                            val ownerAvatar = ownerAvatars.get(cursor.getLong(ownerIndex))
                            val cover = covers.get(cursor.getLong(coverIndex))
                            BlogWithRelations(blog, owner, ownerAvatar, cover)
                        } else null
                        // Reached only if building the row did not throw. The inner finally closes
                        // the cursor and releases the query before the outer one ends the
                        // transaction.
                        roomDb.setTransactionSuccessful()
                        found
                    } finally {
                        cursor.close()
                        query.release()
                    }
                } finally {
                    roomDb.endTransaction()
                }
            }
        } ?: return null

        val blog = snapshot.blog
        // The author text is the blog title if it is non-empty, else the owner name, else the blog
        // title again. For example, a title of "" with no owner gives "".
        val sign = blog.title
            .takeIf { it.isNotEmpty() }
            ?: snapshot.owner?.name
            ?: blog.title

        // The title comes from the passed post, then the stored post entity, then a formatted
        // string resource, and empty strings count as missing.
        val title = post.title?.takeIf { it.isNotEmpty() }
            ?: postEntity?.title?.takeIf { it.isNotEmpty() }
            ?: TextFormatting.format(context.getString(2131952954))

        // Without an owner avatar, a fallback image from imageDao is used.
        val image = snapshot.ownerAvatar ?: db.imageDao().findFallback()
        // 188 dp is converted to pixels and truncated by toInt, then used for both width and
        // height.
        val size = Dimens.dpToPx(context, 188.0f).toInt()
        // Image failures do not fail the load. An IOException is printed, any other Exception is
        // reported to CrashReporter, and in both cases artwork becomes null.
        val bitmap = try {
            ImageLoader.getInstance().loadBitmap(context, image, size, size, null)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        } catch (e: Exception) {
            CrashReporter.report(e, CrashReporter.defaultLevel)
            null
        }

        val result = PostMediaInfo()
        result.author = sign
        result.title = title
        result.artwork = bitmap
        return result
    }
}
