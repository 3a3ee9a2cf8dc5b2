/*
 * Writes one network response for a fixed blog into the local database. The kind given at
 * construction decides whether the three call arguments are saved as a post, a post sale or a
 * level, using EntityMapper helpers and, for sales, the post sales DAO.
 */
package app.blog

import app.cache.entities.Blog
import app.cache.entities.Level
import app.cache.entities.Post
import app.cache.entities.PostSale
import functions.SuspendFunction3
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.network.models.LevelResponse
import to.telnetor.android.data.network.models.PostResponse
import to.telnetor.android.data.network.models.PostSaleResponse
import to.telnetor.android.domain.content.HeadlineContainer
import to.telnetor.android.domain.content.HeadlineKey
import to.telnetor.android.domain.interactors.EntityMapper
import to.telnetor.android.domain.interactors.LevelRepository

class BlogContentWriter(private val blog: Blog, private val kind: Int) : SuspendFunction3 {

    /**
     * The arguments are the database, the response and the stored entity to update. An argument of
     * the wrong type throws ClassCastException before anything is saved.
     */
    override fun apply(p1: Any?, p2: Any?, p3: Any?): Any? {
        val blog = blog;
        // kind 0 saves a post, 1 a post sale, any other a level
        when (kind) {
            0 -> {
                val appDatabase = p1 as AppDatabase;
                val postResponse = p2 as PostResponse;
                val postEntity = p3 as Post
                val headlineContainer = HeadlineContainer(HeadlineKey.AUTHOR, null);
                EntityMapper.savePost(appDatabase, postResponse, blog, postEntity, headlineContainer )

            }

            1 -> {
                val db = p1 as AppDatabase
                val response = p2 as PostSaleResponse
                var entity: PostSale? = p3 as PostSale?
                val hash = response.hash();
                // User and post are saved first because the sale row takes its userId and postId
                // from the entities these calls return.
                val extendedUser = EntityMapper.saveExtendedUser(response.user, db)
                val postEntity = EntityMapper.savePostStat(response.post, db, blog );
                // A passed sale is updated in place. Without one, the row stored under the
                // response hash is reused, and only if none exists is a new PostSale created, so
                // syncing the same sale again does not duplicate it.
                if (entity == null) {
                    val find = db.postsSalesDao().find(hash)
                    entity = find
                    if (entity == null) {
                        entity = PostSale()
                    }
                }

                entity.userId = extendedUser.get_id();
                entity.postId = postEntity.get_id();
                val amount = response.amount
                entity.amount = amount;
                entity.hash = hash;
                entity.createdAt = response.createdAt;
                val dao = db.postsSalesDao()
                dao.save(entity)
            }

            else -> {
                val database = p1 as AppDatabase
                val response = p2 as LevelResponse
                val level = p3 as Level?;
                 EntityMapper.saveLevel( response, database, blog, level)

            }
        }

        return Unit
    }


    /**
     * Fixes kind at 2, which falls into the level branch.
     */
    constructor(levelRepository: LevelRepository, blog: Blog) : this(blog, 2) {

    }
}
