/*
 * Runs one of several deferred jobs chosen by `kind`, carrying four untyped argument slots and a
 * boolean flag that each branch casts to the types it needs. Kind 0 connects a pending controller
 * to a session service, or releases it when no session accepts it. Kinds 1 and 3 sync blog posts
 * and post-sales stats into the database through `EntityMapper`. Any other kind swaps a stored
 * post reaction. The secondary constructors fix or reorder these slots so that callers pass
 * correctly typed values.
 */
package app.dispatch5

import app.blog.BlogContentWriter
import app.blog.BlogRepository
import app.blog.model.Offset
import app.blog.stats.BlogStatsRepository
import app.blog.stats.EntityDeleter
import app.blog.stats.StatsEntityLoader
import app.cache.entities.Blog
import app.db.dao.PostDao_Impl
import app.ui.helpers.AppHelpers
import app.mappers.Lambda
import app.mappers.SaleMapper
import app.media.RemoteUser
import app.mediautil.MediaLog
import app.core.DatabaseOperation
import com.bumptech.glide.d_2
import to.telnetor.android.data.network.models.PostResponse
import to.telnetor.android.data.network.models.PostsSalesResponse
import to.telnetor.android.domain.interactors.EntityMapper
import to.telnetor.android.domain.models.ReactionType

class DispatchTask(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val flag: Boolean,
) : Runnable {

    /**
     * Builds kind 4, the reaction swap: `second` is the post's server id, `third` the expected
     * current reaction, and `fourth` the new one.
     */
    constructor(first: PostDao_Impl, second: String, flag: Boolean, third: ReactionType, fourth: ReactionType) : this(
        4,
        first,
        second,
        third,
        fourth,
        flag,
    )

    /**
     * The argument order differs from the primary constructor: third is typed as Offset, as kind
     * 3 needs, and kind comes last.
     */
    constructor(first: Any?, second: Any?, third: Offset, flag: Boolean, fourth: Any?, kind: Int) : this(
        kind,
        first,
        second,
        third,
        fourth,
        flag,
    )

    /**
     * Each branch casts its slots unconditionally, so a kind built with mismatched arguments
     * throws `ClassCastException` here.
     */
    override fun run() {
        when (kind) {
            0 -> {
                first as SessionServiceBinder
                second as ControllerCallback
                third as RemoteUser
                fourth as ConnectionInfo
                // The controller leaves the pending set before any lookup, whether or not the
                // connection succeeds.
                first.pendingControllers.remove(second)
                // The caller is released unless a session took over the connection.
                try {
                    try {
                        val service = first.serviceReference.get()
                        if (service != null) {
                            val version = fourth.interfaceVersion
                            // `interfaceVersion` is passed both to the command itself and to the
                            // `FetchPostsLambda` built around the caller.
                            val controller = PlayerCommand(
                                third,
                                fourth.libraryVersion,
                                version,
                                flag,
                                FetchPostsLambda(second, version),
                                fourth.hints,
                            )
                            val session = service.findSession(controller)
                            if (session != null) {
                                service.addSession(session)
                                session.impl.stub.connect(second, controller)
                                return
                            }
                        }
                    } catch (e: Exception) {
                        MediaLog.warn("MSessionService", "Failed to add a session to session service", e)
                    }
                } catch (e: Throwable) {
                    AppHelpers.releaseQuietly(second)
                    throw e
                }
                AppHelpers.releaseQuietly(second)
                return
            }

            1 -> {
                first as PostResponse
                second as BlogRepository
                third as List<*>
                fourth as Offset
                val mapper = EntityMapper
                val user = first.user
                val db = second.database
                // The blog saved for the response's user is both the sync target and the writer's
                // owner, so the posts are linked to that blog.
                val saveBloggerBlog = EntityMapper.saveBloggerBlog(user, db)
                val dao = second.postDao
                // `loadCount` from the `Offset` and the task's `flag` decide how much of the
                // existing data the sync covers.
                mapper.syncItemsWithLinks(
                    db,
                    dao,
                    db.blogPostLinkDao(),
                    saveBloggerBlog,
                    third as List<PostResponse>,
                    fourth.loadCount,
                    flag,
                    BlogContentWriter(saveBloggerBlog, 0),
                )
                return
            }

            3 -> {
                first as BlogStatsRepository
                second as PostsSalesResponse.Data
                third as Offset
                fourth as Blog
                // This runs the same kind of list sync as kind 1, but over `postsSales`, with the
                // loader, two deleters and mappers bound to this repository and blog.
                EntityMapper.syncList(
                    first.database,
                    DatabaseOperation(8),
                    StatsEntityLoader(first, 3),
                    EntityDeleter(first, 6),
                    EntityDeleter(first, 7),
                    (second as PostsSalesResponse.Data).postsSales,
                    third.loadCount,
                    flag,
                    Lambda(28),
                    Lambda(29),
                    SaleMapper(19),
                    BlogContentWriter(fourth, 1),
                )
                return
            }

            else -> {
                // This branch serves kind 4 and any kind not listed above.
                first as PostDao_Impl
                second as String
                third as ReactionType
                fourth as ReactionType
                // If no post has this server id, nothing is changed.
                val post = first.findByServerId4(second)
                if (post != null) {
                    var oldValue: ReactionType = third
                    // With `flag` set, the expected stored reaction is `unknown` instead of
                    // `third`. For example, with `third` = like, `flag` = true and stored
                    // `unknown`, the post is moved to `fourth`.
                    if (flag) {
                        oldValue = ReactionType.unknown
                    }
                    // Only swap when the stored reaction still matches the expected one.
                    if (post.reaction == oldValue) {
                        val unknown = ReactionType.unknown
                        // The `d_2` calls run only for a real reaction: `u` for the old one and
                        // `J` for the new one, and neither runs for `unknown`.
                        if (oldValue != unknown) {
                            d_2.u(post, oldValue)
                        }
                        if (fourth != unknown) {
                            d_2.J(post, fourth)
                        }
                        post.reaction = fourth
                        // The row is written only when the stored reaction matched, so a stale
                        // expectation leaves the post unchanged.
                        first.saveRow(post)
                    }
                }
                return
            }
        }
    }
}
