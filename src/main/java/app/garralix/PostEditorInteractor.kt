/*
 * Keeps a blog's post draft in step with the server and turns it into a published post. fetchDraft
 * and sendDraft reconcile the locally stored draft with the server copy, and both write the result
 * through EntityMapper.savePostDraft. buildSendRequest reads the draft's stored content,
 * attachments, level and poll to build a SendPostRequest. publishPostDraft ties these together: it
 * builds the request and either edits the existing post or saves the draft and creates a new post.
 * It then stores the post and deletes the local draft. Except for sendPoll, the methods return a
 * Result from runCatching instead of throwing.
 */
package app.garralix

import androidx.room.withTransaction
import answers.PollData
import app.analytics.AnalyticsEvents
import app.cache.entities.Blog
import app.cache.entities.Level
import app.cache.entities.SyncableEntity
import app.content.editor.PostContentConverter as EditorPostContentConverter
import app.editor.PublishPostDraftRequest
import services.AppServices
import app.network.call.ResponseCheckRefAlt
import app.network.call.safeApiCall
import app.poll.EditPollData
import app.stream.PostContentConverter
import app.ui.helpers.AppHelpers
import app.upload.FileUploader
import com.google.gson.reflect.TypeToken
import ru.pelraro.toolkit.http.ServerException
import api.ApiService
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.ParentType
import to.telnetor.android.data.db.entities.editor.PostDraftEntity
import to.telnetor.android.data.network.models.ContainerResponse
import to.telnetor.android.data.network.models.PostDraftContainerResponse
import to.telnetor.android.domain.content.send.ContentSendHelper.convertForSend
import to.telnetor.android.domain.interactors.EntityMapper
import to.telnetor.android.domain.interactors.PollInteractor
import to.telnetor.android.domain.interactors.post.SendPostRequest

class PostEditorInteractor(
    val api: ApiService,
    private val appDatabase: AppDatabase,
    private val pollInteractor: PollInteractor,
    private val deferredAccessInteractor: DeferredAccessRepository,
    private val uploadInteractor: FileUploader,
) {
    /**
     * Fails when the blog is not in the database or has no serverId, because the `!!` throw is
     * caught by runCatching. Otherwise it returns either the kept local draft or the saved server
     * draft.
     */
    suspend fun fetchDraft(blog: SyncableEntity) = runCatching {
        val dbBlog = appDatabase.blogDao().findByRef(blog)
            ?: throw IllegalArgumentException("blog is null")

        val draftResponse = run {
            safeApiCall(ResponseCheckRefAlt) {
                api.getPostDraft(dbBlog.serverId!!)
            }.getOrThrow()
        }
        val draft = draftResponse.data.postDraft
        // The local updateAt is in milliseconds and the server's updatedAt is in seconds. For
        // example, a server value of 1700 is compared as 1700000.
        val prevDbDraft = appDatabase.postDraftDao().findDraftByBlog(dbBlog._id)

        // The local draft wins when the server has none or it is not newer
        if (draft == null || (prevDbDraft != null && prevDbDraft.updateAt >= draft.updatedAt * 1000L)){
            return@runCatching prevDbDraft
        }

        // Upload files stored under the old draft's id with parent type POST_DRAFT are removed
        // before the server copy is saved over that draft.
        if (prevDbDraft != null) uploadInteractor.deleteUploadFilesByParent(prevDbDraft._id, ParentType.POST_DRAFT)

        return@runCatching EntityMapper.savePostDraft(appDatabase, dbBlog, draft, prevDbDraft)
    }

    /**
     * simpleSource picks how the body is encoded. When true, buildPostJson builds the body from
     * the attachments and the parsed content. When false, the content goes through convertUnits
     * and then convertForSend. The teaser always takes the second path.
     */
    suspend fun buildSendRequest(
        draft: PostDraftEntity,
        simpleSource: Boolean
    ) = runCatching {
        val blog = (appDatabase.blogDao().queryById(draft.blogId) as Blog?) ?: throw IllegalArgumentException("serverId")
        val attaches = appDatabase.uploadFileDao().getByParent(draft._id, ParentType.POST_DRAFT)
        val postData = PostContentConverter.parseStoredContent(draft.postData)
        val postText = if (simpleSource) {
            EditorPostContentConverter.buildPostJson(attaches, postData)
        } else {
            val postDataConverted = EditorPostContentConverter.convertUnits(attaches, postData)
            postDataConverted.convertForSend()
        }

        val teaserData = PostContentConverter.parseStoredContent(draft.postTeaserData)
        val teaserDataConverted = EditorPostContentConverter.convertUnits(attaches, teaserData)
        val postTeaserJson = teaserDataConverted.convertForSend()
        val level = draft.subscriptionLevelId
            ?.let { appDatabase.levelDao().queryById(it) as Level? }
            ?.serverId
        // This may create or update the poll on the server before the post is sent. A poll failure
        // makes the whole request fail.
        val pollId = sendPoll(blog, draft.poll)
        // The stored time is in milliseconds and is sent in seconds. A result of zero or less
        // means no scheduled time: 1500 becomes 1, but 999 becomes 0 and then null.
        val publishTime = draft.publishTime
            .div(1000)
            .let { if (it > 0) it else null }
        // An empty amount is left out. Otherwise toPlainString gives the digits without exponent
        // notation.
        val price = draft.price
            .takeIf { !AppServices.isEmptyAmount(it) }
            ?.toPlainString()

        // Tags are joined with commas, for example ["a","b"] becomes "a,b". An empty list is sent
        // as null.
        SendPostRequest(
            title = draft.title,
            data = postText,
            publishTime = publishTime,
            denyComments = draft.isCommentsDenied,
            denyReactions = draft.reactionsDisabled,
            teaserData = postTeaserJson,
            price = price,
            subscriptionLevelServerId = level,
            advertiserInfo = draft.advertiserInfo,
            tags = draft.tags.takeIf { it.isNotEmpty() }?.joinToString(","),
            pollId = pollId,
            waitVideo = draft.waitVideo
        )
    }

    /**
     * Uploads the draft with UpdatePostCall and saves the server's answer over the local draft. A
     * 409 response is not treated as an error: its body is used as the server draft. Any other
     * failure is rethrown.
     */
    suspend fun sendDraft(draft: PostDraftEntity) = runCatching {
        val blog = (appDatabase.blogDao().queryById(draft.blogId) as Blog?)
            ?: throw IllegalArgumentException("blog is null")
        val blogServerId = blog.serverId
            ?: throw IllegalArgumentException("blog is null")
        val sendRequest = buildSendRequest(draft, false).getOrThrow()

        val result = safeApiCall(ResponseCheckRefAlt) {
            UpdatePostCall(this@PostEditorInteractor, sendRequest, draft, blogServerId).update()
        }.getOrElse { exception ->
            // A 409 response carries the current draft in its body
            if (exception is ServerException && exception.code == 409) {
                // A TypeToken is needed because Gson cannot recover the generic ContainerResponse
                // type from an erased class.
                val containerResponseType =
                    object : TypeToken<ContainerResponse<PostDraftContainerResponse>>() {}.type
                AppHelpers.gson.fromJson<ContainerResponse<PostDraftContainerResponse>>(
                    exception.response.errorBody()?.string(),
                    containerResponseType
                )
            } else {
                throw exception
            }
        }
        // A response without postDraft throws here, and the result becomes a failure.
        val newDraft = result.data.postDraft!!

        EntityMapper.savePostDraft(appDatabase, blog, newDraft, draft)
    }

    /**
     * Creates a new post from the request. The publish event is logged with the returned post id
     * only after the call succeeds.
     */
    suspend fun publishDraft(
        accountServerId: String,
        request: SendPostRequest
    ) = runCatching {
        val result = run {
            safeApiCall(ResponseCheckRefAlt) {
                CreatePostCall(this@PostEditorInteractor, request, accountServerId).create()
            }.getOrThrow()
        }
        val postResponse = result.data.post

        AnalyticsEvents.logNewPostPublish(accountServerId, postResponse.id)
        postResponse
    }

    suspend fun sendPost(
        accountServerId: String,
        postServerId: String,
        sendRequest: SendPostRequest
    ) = runCatching {
        // The edit event is logged before the call, so it is recorded even when the send fails.
        AnalyticsEvents.logPostEditPublish(accountServerId, postServerId)

        safeApiCall(ResponseCheckRefAlt) {
            SendPostCall(this@PostEditorInteractor, sendRequest, accountServerId, postServerId).send()
        }.getOrThrow()
    }

    /**
     * Steps run in order, and a failure at any step leaves the local draft in place, because the
     * deletion comes last.
     */
    suspend fun publishPostDraft(request: PublishPostDraftRequest) = runCatching {
        val draft = request.draft
        val sendRequest = buildSendRequest(draft, true).getOrThrow()

        val blog = (appDatabase.blogDao().queryById(draft.blogId) as Blog?)
            ?: throw IllegalArgumentException("serverId")
        val blogServerId = blog.serverId
            ?: throw IllegalArgumentException("serverId")

        val postServerId = draft.postServerId
        // When the draft already has a post id, the existing post is edited. Otherwise the draft
        // is first saved to the server, that result is discarded, and a new post is created.
        val postResponse = postServerId
            ?.let { serverId ->
                sendPost(blogServerId, serverId, sendRequest).getOrThrow()
            }
            ?: sendDraft(draft).getOrThrow().run {
                publishDraft(blogServerId, sendRequest).getOrThrow()
            }
        // The post must be stored locally first, because its local id is what the deferred access
        // record refers to.
        val dbPost = EntityMapper.savePost(appDatabase, postResponse, blog, null, null)
        deferredAccessInteractor.saveDeferredAccess(dbPost._id, draft.garraLix)

        appDatabase.withTransaction {
            appDatabase.postDraftDao().deleteRow(draft)
        }

        // Only a newly published post is announced, not an edit of an existing one
        if (postServerId == null) {
            PostEditorEvents.newPostPublished.tryEmit(Unit)
        }
        dbPost
    }

    /**
     * Returns null when there is no poll or it is disabled. Otherwise it returns the server id of
     * the poll that fetchPollFor creates or updates. A failure throws.
     */
    suspend fun sendPoll(
        blog: Blog,
        pollData: PollData?
    ): String? {
        val pollData = pollData
            ?.takeIf { it.enabled }
            ?: return null
        val editPollData = EditPollData(
            title = pollData.title,
            answers = pollData.options,
            isMultiple = pollData.multipleAnswersEnabled,
            finishTime = if (pollData.expirationPeriodEnabled) {
                // The expiration period is converted from milliseconds to seconds and is sent only
                // when expiration is enabled.
                pollData.expirationPeriod?.div(1000)
            } else null
        )

        val pollResponse = pollInteractor.fetchPollFor(pollData.pollServerId, blog, editPollData).getOrThrow()
        return pollResponse.id
    }
}
