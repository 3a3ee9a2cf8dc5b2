/*
 * Rebuilds the local editor draft for one blog, either blank for a new post or filled from a
 * cached post with its tags, poll and deferred access. load finds the blog, deletes the drafts
 * aimed at the same post, and builds the replacement. It then stamps the replacement with the
 * blog's local id and the current time, saves it, and returns it wrapped in a SaveResult.
 */
package app.garralix

import answers.PollData
import app.cache.entities.SyncableEntity
import app.db.query.DataSources
import app.video.FeedPostCompositeEntity
import drafts.SaveResult
import errors.EncodingException
import to.telnetor.android.data.db.entities.PollEntity
import to.telnetor.android.data.db.entities.PollOptionEntity
import to.telnetor.android.data.db.entities.editor.PostDraftDeferredAccess
import to.telnetor.android.data.db.entities.editor.PostDraftEntity
import java.math.BigDecimal
import java.util.Calendar

class PostDraftLoader(
    private val dataSources: DataSources,
    private val blogRef: SyncableEntity,
    private val postId: Long?,
) {

    /**
     * Throws EncodingException if the blog is missing; a null postId, or one with no cached post,
     * produces a blank draft.
     */
    @Throws(EncodingException::class)
    suspend fun load(): SaveResult {
        val db = dataSources.database

        val blog = db.blogDao().findBlog(blogRef)
            ?: throw EncodingException("Blog not found blogId: ${blogRef._id} blogServerId: ${blogRef.serverId}")
        val postComposite: FeedPostCompositeEntity? = postId?.let { db.postDao().getById(it) }
        val drafts = dataSources.draftsOf(blog)
        // Drafts that belong to the same post (or, without a post, drafts of a new post)
        val list = drafts.filter { entity ->
            if (postComposite == null) entity.postServerId == null else entity.postServerId == postComposite.post.serverId
        }
        // Matching drafts are deleted before the new row is saved.
        db.runInTransaction {
            list.forEach { dataSources.database.postDraftDao().deleteRow(it) }
        }

        val postDraftEntity: PostDraftEntity

        if (postComposite == null) {
            postDraftEntity = PostDraftEntity()
        } else {
            // Only this branch reads deferred access; a throw from that fetch comes after the
            // deletion above, so no draft is saved.
            val post = postComposite.post

            // Deferred access
            val deferredAccessEntity = dataSources.deferredAccessRepository.fetchDeferredAccessByPostId(post._id).getOrThrow()

            postDraftEntity = PostDraftEntity().apply {
                postServerId = post.serverId
                blogId = post.createdTime
                title = post.teaser
                reactionsDisabled = post.isWatermarked
                isCommentsDenied = post.isPinned
                isPublished = post.isPaid
                advertiserInfo = post.slug
                postTeaserData = post.postTeaserData
                postData = post.postData

                subscriptionLevelId = post.blogId
                // A missing currency falls back to zero, and the value is rebuilt from its string
                // form, e.g. BigDecimal.ZERO becomes BigDecimal("0").
                price = BigDecimal(post.mediaMap.getOrDefault(dataSources.profileRepository.profile.currency, BigDecimal.ZERO).toString())
                publishTime = post.viewsCount

                tags = postComposite.tags.map { it.title }

                val pollEntity: PollEntity? = postComposite.pollEntity
                // enabled = true is set only when the poll entity and its options are both cached;
                // otherwise a default PollData is used. Expiration counts as enabled exactly when
                // finishTime is set.
                poll = if (pollEntity == null) {
                    PollData()
                } else {
                    val pollOptions: List<PollOptionEntity>? = postComposite.pollOptions
                    if (pollOptions == null) {
                        PollData()
                    } else {
                        PollData(
                            pollServerId = pollEntity.serverId,
                            enabled = true,
                            title = pollEntity.title,
                            options = pollOptions.map { it.text }.toMutableList(),
                            multipleAnswersEnabled = pollEntity.isMultiple,
                            expirationPeriodEnabled = pollEntity.finishTime != null,
                            expirationPeriod = pollEntity.finishTime
                        )
                    }
                }

                updateAt = post.publishTime

                // Null when the post has no deferred access; otherwise four fields are copied into
                // a new PostDraftDeferredAccess.
                garraLix = deferredAccessEntity?.let {
                    PostDraftDeferredAccess().apply {
                        applyTime = it.applyTime
                        subscriptionLevelId = it.subscriptionLevelId
                        price = it.price
                        isCommentsDenied = it.isCommentsDenied
                    }
                }
            }
        }

        val time = Calendar.getInstance().timeInMillis
        // Applied to both branches after everything above, so blogId and updateAt always end as
        // the blog's local id and the current time in milliseconds.
        postDraftEntity.apply {
            blogId = blog._id
            updateAt = time
        }

        db.postDraftDao().saveRow(postDraftEntity)

        return SaveResult(postDraftEntity)
    }
}
