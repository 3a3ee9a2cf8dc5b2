/*
 * Dispatches on an integer step to one of several local database writes, reading the untyped
 * receiver and arguments as whatever that step expects, so a mismatched argument throws
 * ClassCastException. Steps 0 and 4 store a chat or a single post response. Steps 1 and 2 update
 * message or draft rows and then delete their upload files. Step 3, and every other value, syncs a
 * blog's posts against a server response list and returns a list read back from the database.
 */
package app.chat

import app.cache.entities.Chat
import app.cache.entities.Blog
import app.cache.entities.BlogId
import app.cache.entities.Message
import to.telnetor.android.data.db.entities.editor.PostDraftEntity
import app.util.ObjectPair
import app.blog.BlogContentWriter
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.ParentType
import to.telnetor.android.data.network.models.ChatFullWithMessagesResponse
import to.telnetor.android.data.network.models.PostResponse
import to.telnetor.android.domain.interactors.BlogRepository2
import to.telnetor.android.domain.interactors.EntityMapper
import to.telnetor.android.domain.interactors.LevelRepository
import to.telnetor.android.domain.interactors.PostsViewingRepository

/**
 * Runs one of several database sync steps; [step] selects the step and decides
 * how [receiver], [arg1] and [arg2] are read.
 */
internal suspend fun EntityMapper.multiStepSync(
    step: Int,
    receiver: Any,
    arg1: Any?,
    arg2: Any?
): Any {
    // Any value other than 0 through 4 falls to the else branch, so step 9 runs the
    // BlogRepository2 post sync.
    when (step) {
        0 -> {
            // Here arg1 only supplies the database; the response is the receiver and arg2 is the
            // Chat handed on to saveChat.
            val repository = arg1 as ChatSyncRepository
            return saveChat(receiver as ChatFullWithMessagesResponse, repository.appDatabase, arg2 as Chat)
        }
        1 -> {
            // The receiver is the (database, profile) pair of the draft loader.
            val database = (receiver as ObjectPair).primary as AppDatabase
            // Messages are updated first. The upload files of the IDs in arg2 are then deleted,
            // only under the MESSAGE parent type.
            database.messageDao().updateRows(arg1 as ArrayList<Message>)
            val deletionIds = arg2 as ArrayList<Long>
            database.uploadFileDao().deleteByParents(deletionIds, ParentType.MESSAGE)
            return Unit
        }
        2 -> {
            // Unlike step 1, this step reads the database from the pair's secondary slot.
            val database = (receiver as ObjectPair).secondary as AppDatabase
            database.postDraftDao().updateRows(arg1 as ArrayList<PostDraftEntity>)
            val deletionIds = arg2 as ArrayList<Long>
            // IDs are matched under POST_DRAFT, so message uploads with the same IDs stay
            // untouched.
            database.uploadFileDao().deleteByParents(deletionIds, ParentType.POST_DRAFT)
            return Unit
        }
        3 -> {
            val repository = receiver as LevelRepository
            val database = repository.database
            val unit = arg1 as BlogId
            // The blog is looked up by server ID; if there is no local blog, the step returns an
            // empty list before any sync.
            val localBlog = database.baseEntityDao().findByServerId(unit.serverId) as Blog?
            if (localBlog == null) return emptyList<Any>()
            // findLocalId dereferences id and version with !!, so a response missing either throws
            // NullPointerException.
            syncItems(
                database = database,
                dao = database.levelDao(),
                response = arg2 as List<PostResponse>,
                findLocalId = { response -> database.levelDao().getPostListByServerChatId(response.id!!, response.version!!) },
                updateRef = { entity, response -> BlogContentWriter().saveBlogAndPostChunks(repository, localBlog, entity, response) },
                saveNew = { response -> repository.savePost(response, localBlog) }
            )
            // The result is read from the level DAO after syncing, keyed by the blog's local ID.
            return database.levelDao().getRubricListByBlogId(localBlog.localId)
        }
        4 -> {
            val repository = arg1 as PostsViewingRepository
            // The post in the receiver is stored against the blog passed in arg2.
            savePost(repository.appDatabase, receiver as PostResponse, arg2 as Blog, null, null)
            return Unit
        }
        else -> {
            // Mirrors step 3 but uses BlogRepository2 and the post DAO instead of the level DAO.
            val repository = receiver as BlogRepository2
            val database = repository.database
            val unit = arg1 as BlogId
            val localBlog = database.baseEntityDao().findByServerId(unit.serverId) as Blog?
            if (localBlog == null) return emptyList<Any>()
            syncItems(
                database = database,
                dao = database.postDao(),
                response = arg2 as List<PostResponse>,
                findLocalId = { response -> database.postDao().getPostListByServerChatId(response.id!!, response.version!!) },
                updateRef = { entity, response -> BlogContentWriter().saveBlogAndPostChunks(repository, localBlog, entity, response) },
                saveNew = { response -> repository.savePost(response, localBlog) }
            )
            // Returns the post DAO's list for the local blog once syncItems has finished.
            return database.postDao().getRubricListByBlogId(localBlog.localId)
        }
    }
}
