/*
 * Turns network responses into rows of the local SQLite database. Each save function takes a row
 * that was passed in, or finds one by server id or by owner, or creates a new one; it then copies
 * the response fields onto it, saves it and returns it. Nested objects go through the same object:
 * a post saves its level, tags and poll, a blog saves its owner user and cover photo, and a chat
 * saves its chatmate, a level and its messages. Rich content passes through PostContentConverter,
 * and saveMediaUnits deletes media rows that the new content no longer references, so the parent
 * row must already have an _id. The generic helpers syncList, syncItems and syncItemsWithLinks
 * match ordered server lists to stored rows by key and position.
 */
package to.telnetor.android.domain.interactors

import androidx.collection.LongSparseArray
import androidx.sqlite.db.SimpleSQLiteQuery
import answers.PollData
import common.Identifiable
import app.ui.helpers.AppHelpers
import entity.Entity
import entity.EntityId
import app.stream.PostContentConverter
import app.db.DatabaseTable
import app.db.dao.BaseEntityDao
import app.db.dao.BlogDao
import app.db.dao.PhotoDao
import app.db.dao.PollDao
import app.db.dao.PostDeferredAccessDao
import app.db.dao.VideoStreamDao
import app.video.PollCompositeEntity
import app.db.dao.MessageDaoImpl
import app.storage2.Flags32
import app.cache.entities.Blog
import app.cache.entities.BlogFeatureFlag
import app.cache.entities.Chat
import app.cache.entities.ChatSettings
import app.cache.entities.ContentRef
import app.cache.entities.Level
import app.cache.entities.Message
import app.cache.entities.PhotoEntity
import entities.PositionedEntity
import app.cache.entities.Post
import app.cache.entities.PriceType
import app.cache.entities.SubscriptionFlag
import app.cache.entities.SubscriptionKind
import app.cache.entities.Tag
import app.cache.entities.User
import entity.ServerEntity
import hashing.UrlKeys
import indexing.Indexed
import app.entity.links.ParentChildLink
import media.BlogMediaOwner
import media.MediaOwner
import media.MessageMediaOwner
import media.PostMediaOwner
import numbers.Fractions
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.MessageAttachmentStat
import to.telnetor.android.data.db.entities.MessageFlags
import to.telnetor.android.data.db.entities.MessagePrice
import to.telnetor.android.data.db.entities.MessageState
import to.telnetor.android.data.db.entities.MessageStats
import to.telnetor.android.data.db.entities.PollEntity
import to.telnetor.android.data.db.entities.AudioFileEntity
import to.telnetor.android.data.db.entities.RemoteFileEntity
import to.telnetor.android.data.db.entities.VideoFileEntity
import to.telnetor.android.data.db.entities.PollOptionEntity
import to.telnetor.android.data.db.entities.PostDeferredAccessEntity
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.db.entities.VideoStreamEntity
import to.telnetor.android.data.db.entities.editor.PostDraftEntity
import to.telnetor.android.data.network.models.AttachmentsResponse
import to.telnetor.android.data.network.models.BlogFeedResponse
import to.telnetor.android.data.network.models.BlogResponse
import to.telnetor.android.data.network.models.BloggerResponse
import to.telnetor.android.data.network.models.ChatFullResponse
import to.telnetor.android.data.network.models.ChatFullWithMessagesResponse
import to.telnetor.android.data.network.models.ChatmateResponse
import to.telnetor.android.data.network.models.DonationResponse
import to.telnetor.android.data.network.models.LevelFullResponse
import to.telnetor.android.data.network.models.LevelResponse
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.data.network.models.MessageResponse
import to.telnetor.android.data.network.models.PollResponse
import to.telnetor.android.data.network.models.PostDeferredAccessResponse
import to.telnetor.android.data.network.models.PostDraftResponse
import to.telnetor.android.data.network.models.PostResponse
import to.telnetor.android.data.network.models.PostResponseCompact
import to.telnetor.android.data.network.models.PostStatResponse
import to.telnetor.android.data.network.models.PostUnitResponse
import to.telnetor.android.data.network.models.PromoResponse
import to.telnetor.android.data.network.models.TagResponse
import to.telnetor.android.data.network.models.UserExtendedResponse
import to.telnetor.android.data.network.models.UserResponse
import to.telnetor.android.data.network.models.VideoStreamResponse
import to.telnetor.android.domain.content.HeadlineContainer
import to.telnetor.android.domain.models.ProfileV1
import to.telnetor.android.domain.models.ReactionType
import urls.UrlCompare
import java.math.BigDecimal
import java.util.EnumMap
import java.util.EnumSet

object EntityMapper {

    /**
     * These are the three media types that have their own file tables. saveMediaUnits prunes rows
     * of exactly these types, and loadMediaUnits returns an empty list for any other type.
     */
    val attachmentMediaTypes: EnumSet<MediaType> = EnumSet.of(
        MediaType.audio_file,
        MediaType.ok_video,
        MediaType.file,
    )

    /**
     * Upserts the poll of one post and its options. The returned poll has answer set to the local
     * ids of the options the user chose.
     */
    fun savePoll(response: PollResponse, appData: AppDatabase, postId: Long): PollEntity {
        val polls = appData.pollDao().getWithOptionsByPost(postId)

        // Stored options are keyed by list index, so the server option at index i reuses the
        // stored option at index i. Any entries still in the map after the loop are deleted.
        val options: MutableMap<Int, PollOptionEntity> = LinkedHashMap()
        polls?.pollOptions?.forEachIndexed { index, option ->
            options[index] = option
        }

        // When no poll is stored for the post, a fresh PollEntity is used, and saveRow below
        // writes it as a new row.
        val root = polls?.pollEntity ?: PollEntity()
        val blogForPost = appData.blogDao().getByPost(postId)
        // This is false when the post has no blog row or the blog lacks the IS_OWNER flag.
        val isOwner = blogForPost?.flags?.contains(BlogFeatureFlag.IS_OWNER) == true

        root.serverId = response.id
        root.postId = postId
        // Only the first title element is kept. An empty title list stores an empty string.
        root.title = response.title.getOrNull(0) ?: ""
        // finishTime is multiplied by 1000 before storing, so 60 becomes 60000. A null value stays
        // null.
        root.finishTime = response.finishTime?.let { it.toLong() * 1000L }
        root.isFinished = response.isFinished
        root.isMultiple = response.isMultiple
        root.isOwner = isOwner
        root.counter = response.counter
        // answer is cleared for the first save because option ids are only known after the options
        // below are saved. It is filled in at the end.
        root.answer = emptyList()
        // The value saveRow returns is used as the poll id that every option points to.
        val rootId = appData.pollDao().saveRow(root)
        // Server answer ids go into a set so that each option can be checked quickly.
        val answers: Set<String> = response.answer.toSet()
        val answerIds: MutableList<Long> = ArrayList(response.answer.size)
        // Each option is reused by index first, then by server id, and only then created. For
        // example, with three stored options and two from the server, indexes 0 and 1 are reused
        // and the stored third option is deleted after the loop.
        response.options.forEachIndexed { index, optionResponse ->
            val option: PollOptionEntity = options.remove(index)
                ?: appData.pollOptionDao().findByServerId(optionResponse.id)
                ?: PollOptionEntity()

            option.serverId = optionResponse.id
            option.pollId = rootId
            option.text = optionResponse.text
            option.counter = optionResponse.counter
            option.fraction = Fractions.of(optionResponse.fraction)
            appData.pollOptionDao().saveRow(option)

            if (option.serverId in answers) {
                // option._id is read after saveRow, so a newly created option is recorded with the
                // id it was saved under.
                answerIds.add(option._id)
            }
        }

        // Options whose index lies beyond the server's list are still in the map and are removed
        // here.
        for ((_, option) in options) {
            appData.pollOptionDao().deleteRow(option)
        }

        // The answer column is written only when the user picked something. With no answers, the
        // row keeps the empty list saved above, and the returned entity gets the list in both
        // cases.
        if (answerIds.isNotEmpty()) {
            appData.pollDao().updateAnswer(answerIds, rootId)
        }
        root.answer = answerIds

        return root
    }

    /**
     * Stores a blog's video stream together with its level and its converted teaser, data and
     * description. A streamDb that is passed in takes precedence over the stored row.
     */
    fun saveVideoStream(
        appData: AppDatabase,
        ownerBlog: Blog,
        stream: VideoStreamResponse,
        streamDb: VideoStreamEntity?
    ): VideoStreamEntity {
        val serverId = stream.id
        var streamFromDb = appData.videoStreamDao().getByBlog(ownerBlog._id)
        // A blog keeps one stream row. When the server reports a different stream, the old
        // stream row is deleted (a stream's chat is kept in memory, not in this database).
        if (streamFromDb != null && streamFromDb.serverId != serverId) {
            val oldStreamId = streamFromDb._id
            appData.videoStreamDao().deleteRow(streamFromDb)
            streamFromDb = null
        }
        // Precedence is the passed row, then the blog's stored row if it has the same server id,
        // then a new entity.
        val currentStream = streamDb ?: streamFromDb ?: VideoStreamEntity()

        currentStream.serverId = serverId
        currentStream.serverIntId = stream.intId
        currentStream.blogId = ownerBlog._id
        // A subscription level in the response is saved as a Level of this blog first and then
        // referenced by id. No level gives null.
        currentStream.subscriptionLevelId = stream.subscriptionLevel
            ?.let { saveLevel(it, appData, ownerBlog, null)._id }
        currentStream.title = stream.title
        currentStream.daNick = stream.daNick
        currentStream.flags.set(VideoStreamEntity.StreamFlag.HAS_CHAT, stream.hasChat)
        currentStream.flags.set(VideoStreamEntity.StreamFlag.CHAT_MODERATOR, stream.isChatModerator)
        currentStream.flags.set(VideoStreamEntity.StreamFlag.HAS_ACCESS, stream.hasAccess)
        currentStream.flags.set(VideoStreamEntity.StreamFlag.LIKED, stream.isLiked)
        currentStream.flags.set(VideoStreamEntity.StreamFlag.ONLINE, stream.isOnline)
        currentStream.flags.set(VideoStreamEntity.StreamFlag.DELETED, stream.isDeleted)

        // The owner lookup runs only if some content field is non-empty. If it runs and the owner
        // row is missing, an exception is thrown. NONE skips synchronization because the value is
        // used only inside this call.
        val contentRef by lazy(LazyThreadSafetyMode.NONE) {
            val owner = appData.userDao().queryById(ownerBlog.owner) as User?
                ?: throw Exception("Owner not found")
            ContentRef(null, ownerBlog, owner)
        }
        // Empty teaser, data and description content is stored as null instead of converted JSON.
        currentStream.teaser = stream.teaser.ifEmpty { null }
            ?.let { PostContentConverter.convertPostContentToJson(appData, contentRef, it) }
        currentStream.data = stream.data.ifEmpty { null }
            ?.let { PostContentConverter.convertPostContentToJson(appData, contentRef, it) }
        // vid is taken from the first unit parsed back from the stored data JSON. It is null when
        // data is null or parses to no units.
        currentStream.vid = currentStream.data?.let { PostContentConverter.parse(it).firstOrNull() }?.vid
        currentStream.description = stream.description.ifEmpty { null }
            ?.let { PostContentConverter.convertPostContentToJson(appData, contentRef, it) }
        currentStream.publishTime = stream.publishTime
        currentStream.startTime = stream.startTime

        currentStream.wsStreamChannel = stream.wsStreamChannel
        currentStream.wsChatChannel = stream.wsChatChannel
        currentStream.wsChatChannelPrivate = stream.wsChatChannelPrivate
        currentStream.wsStreamViewersChannel = stream.wsStreamViewersChannel
        currentStream.createdAt = stream.createdAt
        currentStream.viewersCount = stream.count.viewers
        currentStream.likesCount = stream.count.likes
        currentStream.chatSameMessageTimeout = stream.chatSettings.sameMessageTimeout
        currentStream.chatAnyMessageTimeout = stream.chatSettings.anyMessageTimeout
        appData.videoStreamDao().saveRow(currentStream)

        return currentStream
    }

    /**
     * Upserts a draft for the blog. The row is the one passed in, else the draft found by blog id,
     * else a new one. Content and poll data are converted before saving.
     */
    fun savePostDraft(
        appDatabase: AppDatabase,
        blog: Blog,
        postDraftItem: PostDraftResponse,
        draftDbOrNull: PostDraftEntity?
    ): PostDraftEntity {
        // The blog's owner user must be stored, because content conversion needs it in the
        // ContentRef. If it is missing, the exception is thrown before anything is written.
        val ownerEntity = appDatabase.userDao().queryById(blog.owner) as User? ?: throw Exception(
            "Owner not found"
        )
        val contentRef = ContentRef(null, blog, ownerEntity)

        val draft = draftDbOrNull
            ?: appDatabase.postDraftDao().findDraftByBlog(blog._id)
            ?: PostDraftEntity()

        draft.blogId = blog._id
        draft.title = postDraftItem.title
        draft.reactionsDisabled = postDraftItem.reactionsDisabled
        draft.isCommentsDenied = postDraftItem.isCommentsDenied
        draft.advertiserInfo = postDraftItem.advertiserInfo

        // The draft's level is saved or updated as a Level row of this blog, and only its id is
        // kept on the draft.
        val subscriptionLevelDbOrNull = postDraftItem.subscriptionLevel?.let { levelJson ->
            saveLevel(levelJson, appDatabase, blog, null)._id
        }

        draft.subscriptionLevelId = subscriptionLevelDbOrNull
        draft.price = postDraftItem.price
        draft.tags = postDraftItem.tags.map { it.title }

        val poll = postDraftItem.poll

        // The response poll is flattened into PollData: its id, a constant true, the first title,
        // the option texts only, a flag for whether a finish time exists, and the finish time. A
        // draft without a poll gets a default PollData.
        draft.poll = poll?.run {
            PollData(
                id,
                true,
                title.getOrNull(0) ?: "",
                options.mapTo(ArrayList()) { it.text },
                isMultiple,
                finishTime != null,
                finishTime
            )
        } ?: PollData()
        // updatedAt is multiplied by 1000 before storing.
        draft.updateAt = postDraftItem.updatedAt * 1000L

        draft.postData = PostContentConverter.convertPostContentToJson(
            appDatabase,
            contentRef,
            postDraftItem.data
        )
        draft.postTeaserData = PostContentConverter.convertPostContentToJson(
            appDatabase,
            contentRef,
            postDraftItem.teaser
        )

        appDatabase.postDraftDao().saveRow(
            draft
        )
        return draft
    }

    /**
     * The post must already be stored, and so must its blog, which is found by the post's
     * blogServerId; if either is missing, an exception is thrown. The one deferred access row per
     * post is reused or created.
     */
    fun savePostDeferredAccess(
        postAccessItem: PostDeferredAccessResponse,
        appDatabase: AppDatabase,
    ): PostDeferredAccessEntity {
        val postId = postAccessItem.post.id
        val postDb = appDatabase.postDao().findByServerId(postId) ?: throw Exception("Post($postId) not found")
        val blogId = postDb.blogServerId
        val blog = appDatabase.blogDao().findByServerId(blogId) ?: throw Exception("Blog($blogId) not found")
        val deferredAccessDb = appDatabase.postDeferredAccessDao().getByPost(postDb._id)
        val deferredAccess = deferredAccessDb ?: PostDeferredAccessEntity()
        deferredAccess.postId = postDb._id
        deferredAccess.applyTime = postAccessItem.applyTime
        deferredAccess.subscriptionLevelId =
            postAccessItem.subscriptionLevel?.let { levelJson ->
                saveLevel(levelJson, appDatabase, blog, null)._id
            }

        deferredAccess.price = postAccessItem.price
        deferredAccess.isCommentsDenied = postAccessItem.isCommentsDenied
        appDatabase.postDeferredAccessDao().saveRow(deferredAccess)
        return deferredAccess
    }

    /**
     * A null donation gives a null price. The currency is the profile's own currency when the
     * profile id equals the donation's bloggerId, and the default currency otherwise.
     */
    fun donationToPrice(donationResponse: DonationResponse?): MessagePrice? {
        donationResponse ?: return null

        val profile = AppHelpers.session().profile
        val bloggerId = donationResponse.bloggerId
        val currency = if (profile.id == bloggerId) {
            profile.currency
        } else {
            profile.defaultCurrency
        }
        val price = MessagePrice()
        price.price = donationResponse.amount
        price.currency = currency
        return price
    }

    /**
     * Each category's count and preview url are copied as they are. The MessageStats constructor
     * takes them in the order files, images, audios, videos, text.
     */
    fun attachmentsToStats(attachmentsResponse: AttachmentsResponse): MessageStats {
        val files = MessageAttachmentStat(
            attachmentsResponse.files.count,
            attachmentsResponse.files.previewUrl
        )
        val images = MessageAttachmentStat(
            attachmentsResponse.images.count,
            attachmentsResponse.images.previewUrl
        )
        val videos = MessageAttachmentStat(
            attachmentsResponse.videos.count,
            attachmentsResponse.videos.previewUrl
        )
        val audios = MessageAttachmentStat(
            attachmentsResponse.audios.count,
            attachmentsResponse.audios.previewUrl
        )
        val text = MessageAttachmentStat(
            attachmentsResponse.text.count,
            attachmentsResponse.text.previewUrl
        )
        return MessageStats(files, images, audios, videos, text)
    }

    /**
     * The signed-in user's row is refreshed from the session profile on every call. Any other
     * author must already be stored, or an exception is thrown.
     */
    fun getUserById(database: AppDatabase, authorId: String): User {
        val profile = AppHelpers.session().profile

        return if (profile.id == authorId) {
            saveProfileUser(database, profile)
        } else database.userDao()
            .findByServerId(authorId)
            ?: throw Exception("User $authorId not found")
    }

    /**
     * Reconciles one page of server items with stored rows. Rows are matched by key, moved to
     * offset plus index and merged. Stored rows of the page that match no item are deleted.
     */
    fun <E : Any, R, K> syncList(
        db: AppDatabase,
        select: (AppDatabase, Int, Int) -> Iterable<E>,
        newRow: () -> E,
        deleteEntity: (E) -> Unit,
        deleteTailByPosition: (Int) -> Unit,
        items: List<R>?,
        offset: Int,
        shouldDeleteTail: Boolean,
        entityKey: (E) -> K,
        responseKey: (R) -> K,
        setPosition: (E, Int) -> Unit,
        merge: (AppDatabase, R, E) -> Unit,
    ) {
        if (!items.isNullOrEmpty()) {
            // Stored rows of the page are keyed by entityKey. If two rows have the same key, the
            // one selected last is kept.
            val stored = LinkedHashMap<K, E>(items.size * 2)
            // select is called with the item count and the offset, for example 20 and 40 for a
            // page of 20 items at offset 40.
            for (entity in select(db, items.size, offset)) {
                stored[entityKey(entity)] = entity
            }
            val remaining = stored.toMutableMap()
            if (shouldDeleteTail) {
                // With shouldDeleteTail, rows from position items.size + offset onward are removed
                // before merging. For example, 20 items at offset 40 keep only positions below 60.
                deleteTailByPosition(items.size + offset)
            }
            items.forEachIndexed { position, item ->
                val row = remaining.remove(responseKey(item)) ?: newRow()
                setPosition(row, position + offset)
                merge(db, item, row)
            }
            // Stored rows whose key no item claimed are deleted.
            if (remaining.isNotEmpty()) {
                remaining.values.forEach {
                    deleteEntity(it)
                }
            }
        } else if (shouldDeleteTail) {
            // A null or empty list with shouldDeleteTail clears everything from offset onward.
            // Without that flag, nothing changes.
            deleteTailByPosition(offset)
        }
    }

    /**
     * Deletes the owner's audio, video and file rows that the given blocks no longer reference.
     * Referenced rows are left untouched.
     */
    fun saveMediaUnits(appData: AppDatabase, blocks: ArrayList<PostUnit>, owner: MediaOwner) {
        // Empty content means every media row of the owner, of all three types, is deleted.
        if (blocks.isEmpty()) {
            val units = buildList {
                addAll(loadMediaUnits(appData, MediaType.audio_file, null, owner))
                addAll(loadMediaUnits(appData, MediaType.ok_video, null, owner))
                addAll(loadMediaUnits(appData, MediaType.file, null, owner))
            }
            if (units.isNotEmpty()) {
                deleteMediaUnits(appData, units)
            }
            return
        }
        // Collects the local row ids the blocks reference, grouped by type. Blocks of other types,
        // and blocks without an id, are skipped.
        val ids = EnumMap<MediaType, MutableList<Long>>(MediaType::class.java)
        blocks.forEach { block ->
            val unitId = when (block.type) {
                MediaType.ok_video -> block.videoId
                MediaType.audio_file -> block.audioId
                MediaType.file -> block.fileId
                else -> null
            }
            if (unitId != null) {
                ids.computeIfAbsent(block.type) { ArrayList() }
                    .add(unitId.toLong())
            }
        }

        // Each type is pruned separately. For example, if a post's blocks keep only video 5,
        // ok_video excludes [5] while audio_file and file get null, so all of the post's audio and
        // file rows are deleted.
        for (mediaType in attachmentMediaTypes) {
            val typeIds = ids[mediaType]
            // Without kept ids of this type every unit of the owner is obsolete
            val units = if (!typeIds.isNullOrEmpty()) {
                loadMediaUnits(appData, mediaType, typeIds, owner)
            } else {
                loadMediaUnits(appData, mediaType, null, owner)
            }
            if (units.isNotEmpty()) {
                deleteMediaUnits(appData, units)
            }
        }
    }

    /**
     * Picks the table by media type and fills the owner columns by owner kind. Columns that are
     * not passed stay null and must be NULL in the row, so a blog owner, a post owner and a
     * message owner each match only their own rows.
     */
    fun loadMediaUnits(
        appData: AppDatabase,
        mediaType: MediaType,
        mediaIds: List<Long>?,
        owner: MediaOwner
    ): List<Any> = when (owner) {
        is BlogMediaOwner -> when (mediaType) {
            MediaType.ok_video -> appData.videoFileDao().selectUnused(mediaIds, blogId = owner.blogId)
            MediaType.audio_file -> appData.audioFileDao().selectUnused(mediaIds, blogId = owner.blogId)
            MediaType.file -> appData.remoteFileDao().selectUnused(mediaIds, blogId = owner.blogId)
            else -> emptyList()
        }
        is PostMediaOwner -> when (mediaType) {
            MediaType.ok_video -> appData.videoFileDao().selectUnused(mediaIds, owner.postId, owner.blogId)
            MediaType.audio_file -> appData.audioFileDao().selectUnused(mediaIds, owner.postId, owner.blogId)
            MediaType.file -> appData.remoteFileDao().selectUnused(mediaIds, owner.postId, owner.blogId)
            else -> emptyList()
        }
        is MessageMediaOwner -> when (mediaType) {
            MediaType.ok_video -> appData.videoFileDao().selectUnused(mediaIds, messageId = owner.messageId)
            MediaType.audio_file -> appData.audioFileDao().selectUnused(mediaIds, messageId = owner.messageId)
            MediaType.file -> appData.remoteFileDao().selectUnused(mediaIds, messageId = owner.messageId)
            else -> emptyList()
        }
    }

    /**
     * Returns the unit's own id when it is usable. Otherwise it derives a key from the block: a
     * url key when there is a url, the vid for ok_video, or the post id joined with the size or
     * title.
     */
    fun getUnitId(unit: PostUnitResponse, post: PostResponseCompact): String {
        val id = unit.id
        // A null or empty id, or the fixed id string compared here, falls through to a derived
        // key.
        if (!id.isNullOrEmpty() && unit.id != "00000000-0000-0000-0000-000000000000") {
            return unit.id!!
        }
        return when (unit.type) {
            MediaType.image -> {
                // These casts require the unit's class to match its type field. A mismatch throws
                // ClassCastException.
                val block = unit as PostUnitResponse.ImageBlock
                if (block.url.isNotEmpty()) {
                    UrlKeys.keyOf(block.url)
                } else {
                    // Without a url, the key is the post id with the block size appended, so post
                    // "p1" with size 300 gives "p1300".
                    post.id + block.size
                }
            }
            // A null vid makes the whole when null, and the elvis after it turns the result into
            // an empty string.
            MediaType.ok_video -> (unit as PostUnitResponse.OKVideoBlock).vid
            MediaType.audio -> {
                val block = unit as PostUnitResponse.AudioBlock
                if (block.url.isNotEmpty()) {
                    UrlKeys.keyOf(block.url)
                } else {
                    // A missing title adds nothing, so the key is then just the post id.
                    post.id + (block.title ?: "")
                }
            }
            MediaType.audio_file -> {
                val block = unit as PostUnitResponse.AudioFileBlock
                if (block.url.isNotEmpty()) {
                    UrlKeys.keyOf(block.url)
                } else {
                    post.id + block.title + block.size
                }
            }
            else -> throw IllegalStateException("Unknown media type: " + unit.type)
        } ?: ""
    }

    /**
     * Matches server items to all stored rows by serverId, sets each row's position to its list
     * index and passes it to update. Stored rows left unmatched go to deleteOld. A null list does
     * nothing, while an empty list deletes every stored row.
     */
    fun <E : PositionedEntity, R : Identifiable> syncItems(
        appData: AppDatabase,
        itemDao: BaseEntityDao<E>,
        items: List<R>?,
        selectAll: (AppDatabase) -> List<E>,
        update: (AppDatabase, R, E) -> Unit,
        deleteOld: (AppDatabase, E) -> Unit,
    ) {
        items ?: return
        val map = Indexed.of(selectAll(appData)).toHashMap { it.serverId }
        items.mapIndexed { position, item ->
            var itemEntity = map.remove(item.id)
            if (itemEntity == null) {
                // The row from createEntity is cast to E without a check.
                itemEntity = itemDao.createEntity() as E
            }
            itemEntity.position = position
            update(appData, item, itemEntity)
            itemEntity
        }
        for ((_, entity) in map) {
            deleteOld(appData, entity)
        }
    }

    /**
     * If the user has no stored avatar url, or UrlCompare reports the url as changed, the photo
     * row for newUrl is fetched or created. Otherwise the current photoId is kept.
     */
    fun resolvePhotoId(
        database: AppDatabase,
        userId: Long,
        photoId: Long,
        newUrl: String,
    ): Long {
        val oldUrl = database.photoDao().findAvatarByUserId(userId)?.url
        if (oldUrl.isNullOrBlank()) {
            return getOrCreatePhoto(database, newUrl)._id
        }

        return if (UrlCompare.isChanged(oldUrl, newUrl)) {
            getOrCreatePhoto(database, newUrl)._id
        } else {
            photoId
        }
    }

    /**
     * Returns the stored photo for the url, or creates one whose serverId is the url's key.
     */
    fun getOrCreatePhoto(
        appData: AppDatabase,
        url: String
    ): PhotoEntity {
        val ogId = UrlKeys.keyOf(url)
        var id = ogId
        var renameTry = 0
        while (true) {
            // Every pass checks for the url again before trying another insert.
            val photo = appData.photoDao().getByUrl(url)
            if (photo != null) {
                return photo
            }
            val newPhoto = PhotoEntity()
            newPhoto.url = url
            newPhoto.serverId = id
            // A positive saveRow result counts as stored. Any other result leads to a retry with a
            // suffixed serverId.
            if (appData.photoDao().saveRow(newPhoto) > 0L) {
                return newPhoto
            }
            // In total, twelve inserts are tried: the bare key, then the suffixes _0 through _10.
            // After that, the DAO's getPlaceholder row is returned.
            if (renameTry > 10) {
                return appData.photoDao().getPlaceholder()
            }
            //Дедубликация ключа
            id = "${ogId}_$renameTry"
            renameTry++
        }
    }

    /**
     * Orders child items under a parent through link rows. Each item is upserted through update,
     * then its link is repositioned, reused or created. Links passed in that no item claims are
     * deleted.
     */
    private fun <E : EntityId, L : ParentChildLink, R : Identifiable> syncPostLinks(
        appData: AppDatabase,
        itemDao: BaseEntityDao<E>,
        linkDao: BaseEntityDao<L>,
        parent: Entity,
        links: LongSparseArray<L>,
        items: List<R>,
        offset: Int,
        update: (AppDatabase, R, E) -> Unit,
    ) {
        // Stored items for this list are looked up one by one by server id and keyed by serverId.
        val map = Indexed.of(items.mapNotNull { itemDao.findByServerId(it.id) }).toHashMap { it.serverId }

        // position advances only for items that are kept. Items a, "", b at offset 10 therefore
        // get positions 10 and 11, because the empty id is skipped.
        var position = offset
        for (index in 0 until items.size) {
            val serverItem = items[index]
            if (serverItem.id.isEmpty()) continue
            var itemEntity = map[serverItem.id]
            var oldLink: L? = null
            if (itemEntity == null) {
                itemEntity = itemDao.createEntity() as E
            } else {
                // links is keyed by child id. Removing a claimed link from it leaves only
                // unclaimed links for the final deletion.
                val idx = links.indexOfKey(itemEntity._id)
                if (idx >= 0) {
                    oldLink = links.valueAt(idx)
                    links.removeAt(idx)
                }
            }
            // The link written below stores itemEntity._id as it stands after update. A new item
            // is therefore linked with the id that update leaves on it.
            update(appData, serverItem, itemEntity)

            // An existing link that still points at this item only needs its new position.
            if (oldLink != null && itemEntity._id == oldLink.child) {
                oldLink.position = position
                linkDao.saveRow(oldLink)
            } else {
                // Otherwise the link is reused, or created for this parent, and pointed at the
                // item.
                val newLink = oldLink ?: (linkDao.createEntity() as L).also {
                    it.parent = parent._id
                }
                newLink.child = itemEntity._id
                newLink.position = position
                linkDao.saveRow(newLink)
            }
            position++
        }

        // Links of the parent that no item claimed are deleted. Only the link row goes; the child
        // row itself stays.
        for (i in 0 until links.size()) {
            linkDao.deleteRow(links.valueAt(i))
        }
    }

    /**
     * Upserts a blog keyed by its url and its owner user keyed by the blogger id. The user is
     * saved first so its _id can be stored as the blog owner.
     */
    fun saveBloggerBlog(blog: BloggerResponse, appData: AppDatabase): Blog {
        val blogUrl = blog.blogUrl
        val blogEntity = appData.blogDao().findBlogByServerId(blogUrl) ?: Blog()

        blogEntity.serverId = blogUrl
        blogEntity.blogUrl = blog.blogUrl

        val userEntity = appData.userDao().findByServerId(blog.id) ?: User()

        userEntity.serverId = blog.id
        userEntity.name = blog.name
        userEntity.hasAvatar = blog.hasAvatar
        userEntity.avatarFileId = resolvePhotoId(
            appData,
            userEntity._id,
            userEntity.avatarFileId,
            blog.avatarUrl
        )

        appData.userDao().saveRow(userEntity)
        blogEntity.owner = userEntity._id

        val cover = blogEntity.cover
        // A stored cover with an id above zero is kept. Otherwise the cover is the row
        // getOrCreatePhoto returns for an empty url.
        blogEntity.cover = if (cover <= 0L) getOrCreatePhoto(appData, "")._id else cover

        appData.blogDao().saveRow(blogEntity)
        return blogEntity
    }

    /**
     * Only a chatmate who is a blogger has a blog. Others give null, and nothing is written for
     * them.
     */
    fun saveChatmateBlog(blogItem: ChatmateResponse, appData: AppDatabase): Blog? {
        if (!blogItem.isBlogger) return null
        val url = blogItem.url
        val blog = appData.blogDao().findBlogByServerId(url) ?: Blog()

        blog.serverId = url
        blog.blogUrl = blogItem.url
        blog.owner = saveChatmateUser(blogItem, appData)._id

        val cover = blog.cover
        blog.cover = if (cover <= 0L) getOrCreatePhoto(appData, "")._id else cover
        appData.blogDao().saveRow(blog)
        return blog
    }

    /**
     * Updates the feed fields of a blog that is already stored. An unknown blog url returns
     * without writing anything.
     */
    fun updateBlogFeed(blogFeedResponse: BlogFeedResponse, appData: AppDatabase) {
        val blogUrl = blogFeedResponse.blogUrl
        val blog = appData.blogDao().findBlogByServerId(blogUrl) ?: return
        blog.serverId = blogUrl
        blog.blogUrl = blogFeedResponse.blogUrl
        // A missing kind, or a name PriceType does not define, falls back to none, because the
        // exception from valueOf is swallowed.
        var kind = PriceType.none
        val subscriptionKind = blogFeedResponse.subscriptionKind
        if (subscriptionKind != null) {
            try {
                kind = PriceType.valueOf(subscriptionKind)
            } catch (e: IllegalArgumentException) {
            }
        }
        blog.subscriptionKind = kind
        blog.allowedReactionList = blogFeedResponse.allowedReactionList
        blog.reactionsDisabled = blogFeedResponse.reactionsDisabled
        appData.blogDao().saveRow(blog)
    }

    /**
     * Full blog upsert covering price limits, feature flags, owner, cover, counters, subscription
     * kind, description content and reactions. It ends with one final save.
     */
    fun saveBlog(blogResponse: BlogResponse, appData: AppDatabase): Blog {
        val blogUrl = blogResponse.blogUrl
        val blog = appData.blogDao().findBlogByServerId(blogUrl) ?: Blog()

        blog.serverId = blogUrl
        blog.title = blogResponse.title ?: ""
        blog.blogUrl = blogResponse.blogUrl
        blog.priceLimitsPost = blogResponse.priceLimits.post
        blog.priceLimitsDonation = blogResponse.priceLimits.donation
        blog.priceLimitsLevel = blogResponse.priceLimits.level
        blog.maxLevelPrice = blogResponse.maxLevelPrice
        blog.signedQuery = blogResponse.signedQuery
        blog.flags.set(
            BlogFeatureFlag.HAS_SUBSCRIPTION_LEVELS,
            blogResponse.flags.hasSubscriptionLevels
        )
        blog.flags.set(
            BlogFeatureFlag.HAS_TARGETS,
            blogResponse.flags.hasTargets
        )
        blog.flags.set(
            BlogFeatureFlag.IS_RSS_FEED_ENABLED,
            blogResponse.flags.isRssFeedEnabled
        )
        blog.flags.set(
            BlogFeatureFlag.IS_ALIEN,
            blogResponse.flags.isAlien
        )

        // The owner is saved first so that blog.owner holds its id and the ContentRef below has
        // the owner row.
        val owner = saveOwnerUser(blogResponse.owner, appData)
        blog.owner = owner._id
        // Unlike saveBloggerBlog, this always replaces the cover with the photo for the response's
        // cover url.
        blog.cover = getOrCreatePhoto(appData, blogResponse.coverUrl)._id
        blog.flags.set(
            BlogFeatureFlag.IS_READ_ONLY,
            blogResponse.isReadOnly
        )
        blog.flags.set(
            BlogFeatureFlag.IS_BLACK_LISTED,
            blogResponse.isBlackListed
        )
        blog.flags.set(
            BlogFeatureFlag.IS_SUBSCRIBED,
            blogResponse.isSubscribed
        )
        blog.flags.set(
            BlogFeatureFlag.IS_TOTAL_BANED,
            blogResponse.isTotalBaned
        )
        blog.flags.set(
            BlogFeatureFlag.IS_OWNER,
            blogResponse.isOwner
        )
        blog.subscribersCountColumn = blogResponse.blogCounterResponse.subscribers
        blog.postsCountColumn = blogResponse.blogCounterResponse.posts

        // This uses the same fallback as updateBlogFeed: an unknown or missing kind keeps none.
        var kind = PriceType.none
        val subscriptionKind = blogResponse.subscriptionKind
        if (subscriptionKind != null) {
            try {
                kind = PriceType.valueOf(subscriptionKind)
            } catch (e: IllegalArgumentException) {
            }
        }
        blog.subscriptionKind = kind

        // The blog needs an id before its media units can reference it
        if (blog._id < 1L) {
            appData.blogDao().saveRow(blog)
        }

        // The description is built into units, media rows that the new units no longer reference
        // are deleted, and then the units are serialized into the description column.
        val description = PostContentConverter.buildPostUnits(appData, ContentRef(null, blog, owner), blogResponse.description)
        saveMediaUnits(appData, description, BlogMediaOwner(blog._id))
        blog.description = PostContentConverter.serializeUnits(description)

        blog.signedQuery = blogResponse.signedQuery
        // Social links are stored as a JSON string through the app's Gson instance.
        blog.socialLinks = AppHelpers.gson().toJson(blogResponse.socialLinks)
        blog.allowedReactionList = blogResponse.allowedReactionList
        blog.reactionsDisabled = blogResponse.reactionsDisabled
        appData.blogDao().saveRow(blog)
        return blog
    }

    /**
     * Upserts a chat with its chatmate, which is saved as a blog or as a user, and its relation
     * settings. For the messages variant it also saves the messages, then sets lastMessageId
     * through findLastMessageRef with the IS_EMPTY flag bits.
     */
    fun saveChat(chatResponse: ChatFullResponse, appData: AppDatabase, chatEntity: Chat?): Chat {
        val serverId = chatResponse.id
        val chatmateBlog = saveChatmateBlog(chatResponse.chatmate, appData)
        // A blogger chatmate's user was already saved by saveChatmateBlog. Any other chatmate is
        // saved as a plain user here.
        val ownerId: Long = chatmateBlog?.owner ?: saveChatmateUser(chatResponse.chatmate, appData)._id
        // A chat that is passed in takes precedence. Otherwise the stored chat is found by server
        // id or by the chatmate user.
        val chat: Chat = chatEntity ?: appData.chatDao().findChatByServerIdOrUser(serverId, ownerId)
            ?: Chat()

        chat.serverId = serverId
        // createdAt is multiplied by 1000 before storing.
        chat.createdAt = chatResponse.createdAt * 1000L
        chat.unreadCount = chatResponse.unreadMsgCount
        chat.ownerColumn = ownerId
        chat.chatmateBlogId = chatmateBlog?._id
        chat.signedQuery = chatResponse.signedQuery
        chat.wsChannel = chatResponse.wsChannel
        val relationResponse = chatResponse.relation
        // Settings are rebuilt on every call, so any field not set here falls back to the
        // ChatSettings default.
        val settings = ChatSettings()
        if (chatmateBlog != null) {
            // A required level is only resolved for a chatmate with a blog; otherwise
            // chatmateLevelId keeps the ChatSettings default.
            settings.chatmateLevelId = relationResponse.needLevel?.let {
                val e = appData.levelDao().findByServerId(it.id) ?: Level()
                val owner = appData.userDao().queryById(chatmateBlog.owner) as User?
                    ?: throw Exception("Owner not found")
                val profile = AppHelpers.session().profile
                // Ownership compares the profile with the server id of the chatmate blog's owner.
                // The result picks the currency and sets the level's IS_OWNER flag.
                val isOwner = profile.id == owner.serverId
                val currency = if (isOwner) {
                    profile.currency
                } else {
                    profile.defaultCurrency
                }
                e.serverId = it.id
                e.ownerId = chatmateBlog.owner
                e.blogColumn = chatmateBlog._id
                e.name = it.name
                // A price missing for the chosen currency is stored as zero.
                e.price = it.currencyPrices.getOrDefault(currency, BigDecimal.ZERO)
                e.currency = currency
                e.flags.set(SubscriptionFlag.IS_OWNER, isOwner)
                appData.levelDao().saveRow(e)
                e._id
            }
        }
        // An unknown or missing name keeps SubscriptionKind.none, because the exception from
        // valueOf is swallowed.
        var needSubscriptionKind = SubscriptionKind.none
        val needSub = relationResponse.needSub
        if (needSub != null) {
            try {
                needSubscriptionKind = SubscriptionKind.valueOf(needSub)
            } catch (e: IllegalArgumentException) {
            }
        }
        settings.needSubscriptionKind = needSubscriptionKind
        settings.canWriteMe = relationResponse.canWriteMe
        settings.canWrite = relationResponse.canWrite
        // startAt is multiplied by 1000, and null stays null.
        settings.anyWriteTime = relationResponse.startAt?.let { it * 1000L }
        settings.isBlackListed = relationResponse.isBlackListed
        settings.isChatmateBlackListed = relationResponse.isChatmateBlackListed
        settings.type = relationResponse.type
        settings.needDonation = relationResponse.needDonation
        chat.settings = settings
        // The chat is saved before its messages so that chat._id exists for each message's chatId.
        appData.chatDao().saveRow(chat)
        if (chatResponse is ChatFullWithMessagesResponse) {
            val messages = chatResponse.messages.data
            for (i in 0 until messages.size) {
                saveMessage(messages[i], appData, chat, null)
            }
        }
        // lastMessageId is computed after the messages are stored, so it can refer to one of them.
        // The chat is then saved a second time.
        chat.lastMessageId = MessageDaoImpl.findLastMessageRef(
            appData.messageDao(),
            chat._id,
            Flags32(MessageFlags::class.java).apply { add(MessageFlags.IS_EMPTY) }.bits
        )?.localId
        appData.chatDao().saveRow(chat)
        return chat
    }

    /**
     * Upserts a subscription level of the blog, priced in the viewer's currency, with its promo
     * fields, flags and converted content.
     */
    fun saveLevel(
        levelApi: LevelResponse,
        appData: AppDatabase,
        blog: Blog,
        levelDb: Level?
    ): Level {
        val level: Level = levelDb ?: appData.levelDao().findByServerId(levelApi.id) ?: Level()
        // The blog owner must be stored. If it is not, an exception is thrown before any field
        // changes.
        val owner = appData.userDao().queryById(blog.owner) as User?
            ?: throw Exception("Owner not found")
        val profile = AppHelpers.session().profile

        // Ownership compares the profile id with the response's ownerId, not with the blog's owner
        // row.
        val isOwner = profile.id == levelApi.ownerId
        val currency = if (isOwner) {
            profile.currency
        } else {
            profile.defaultCurrency
        }
        level.serverId = levelApi.id
        level.archivedAt = levelApi.archivedAt?.let { it * 1000L }
        level.createdAt = levelApi.createdAt * 1000L
        level.ownerId = blog.owner
        level.blogColumn = blog._id
        level.name = levelApi.name
        // Prices come as a map per currency, and a currency missing from the map stores zero.
        level.price = levelApi.currencyPrices.getOrDefault(currency, BigDecimal.ZERO)
        level.currency = currency
        // Only the first promo is considered.
        val promo = levelApi.promos?.firstOrNull()

        // promoId is kept only for a trial promo, and IS_TRIAL below follows it. The title,
        // discount, price and expiry are taken from the first promo whatever its type.
        level.promoId = promo?.takeIf { it.type == PromoResponse.PromoType.trial }?.id
        level.promoTitle = promo?.description
        level.promoDiscount = promo?.discount?.percent
        level.promoPrice = promo?.discount?.currencyPrices?.getOrDefault(currency, BigDecimal.ZERO)
        // This gives the remaining activations: maxActivation 100 with 30 used gives 70. A
        // maxActivation of zero or less gives null.
        level.promoLimit = promo?.count?.let { activationCount ->
            activationCount.maxActivation.takeIf { maxActivation -> maxActivation > 0 }
                ?.minus(activationCount.activation)
        }
        level.promoExpiresAt = promo?.endTime?.let { it * 1000L }

        level.trialDays = promo?.trial?.days

        with(level.flags) {
            set(
                SubscriptionFlag.IS_ARCHIVED,
                levelApi.isArchived
            )
            set(
                SubscriptionFlag.IS_DELETED,
                levelApi.deleted
            )
            set(
                SubscriptionFlag.IS_TRIAL,
                !level.promoId.isNullOrEmpty()
            )
        }

        level.data = PostContentConverter.convertPostContentToJson(appData, ContentRef(null, blog, owner), levelApi.data)

        // The purchase, cancel, Discord and Telegram flags are written only for the full response.
        // A short response leaves their stored values unchanged.
        if (levelApi is LevelFullResponse) {
            // A purchased subscription that has an offTime counts as canceled.
            val offTime = levelApi.purchasedSubscription?.offTime?.let { it * 1000L }
            level.offTime = offTime
            with(level.flags) {
                set(
                    SubscriptionFlag.IS_CANCELED,
                    offTime != null
                )
                set(
                    SubscriptionFlag.IS_PURCHASED,
                    levelApi.purchasedSubscription != null
                )
                set(
                    SubscriptionFlag.IS_DISCORD,
                    levelApi.externalApps.discord.isConfigured
                )
                set(
                    SubscriptionFlag.IS_TELEGRAM,
                    levelApi.externalApps.telegram.isConfigured
                )
            }
        }
        // IS_OWNER is written for both kinds of response.
        level.flags.set(SubscriptionFlag.IS_OWNER, isOwner)
        appData.levelDao().saveRow(level)
        return level
    }

    /**
     * Upserts a message of the chat, covering price, flags, author, state, content and attachment
     * stats. The currency is chosen by ownership, as in saveLevel.
     */
    fun saveMessage(
        messageItem: MessageResponse,
        appData: AppDatabase,
        chatDb: Chat,
        messageDb: Message?
    ): Message {
        val serverId = messageItem.id
        val profile = AppHelpers.session().profile
        val isOwner = profile.id == messageItem.authorId
        val currency = if (isOwner) {
            profile.currency
        } else {
            profile.defaultCurrency
        }
        val message: Message = messageDb ?: appData.messageDao().findByServerId(serverId) ?: Message()
        message.serverId = serverId
        message.intId = serverId.toLong()
        message.price = messageItem.currencyPrices.getOrDefault(currency, BigDecimal.ZERO)
        message.currency = currency
        message.createdAt = messageItem.createdAt * 1000L
        message.previewType = messageItem.previewType

        // A deleted message is also marked as read.
        message.flags.set(
            MessageFlags.IS_READ,
            messageItem.isRead || messageItem.isDeleted
        )
        message.flags.set(MessageFlags.IS_OWNER, isOwner)
        message.chatId = chatDb._id
        // The author is resolved through getUserById, so an author who is neither the current user
        // nor stored throws.
        message.authorId = getUserById(appData, messageItem.authorId)._id
        message.donationPrice = donationToPrice(messageItem.donation)
        message.flags.set(MessageFlags.IS_DELETED, messageItem.isDeleted)
        message.flags.set(MessageFlags.IS_PAID, messageItem.isPaid)
        // IS_PUSH_SHOW is only ever set here, never cleared. It is set only when the chat is muted
        // and the online config enables chat mute.
        if (chatDb.isMuted &&
            AppHelpers.getAppHolder().onlineConfigInteractor.onlineConfigVersionFlow.value.messages.chatMute
        ) {
            message.flags.set(MessageFlags.IS_PUSH_SHOW, true)
        }

        // Deleted and read messages become READ, and unread ones become DELIVERED.
        message.state =
            if (messageItem.isDeleted) MessageState.READ
            else if (messageItem.isRead) MessageState.READ
            else if (!messageItem.isRead) MessageState.DELIVERED
            else MessageState.UNKNOWN

        // A new message is saved first so that its _id exists for the ContentRef and the
        // MessageMediaOwner.
        if (message._id < 1L) {
            appData.messageDao().saveRow(message)
        }

        val contentRef = ContentRef(chatDb, message)
        message.teaser = PostContentConverter.convertPostContentToJson(appData, contentRef, messageItem.teaser)

        // Media rows of this message that the new units no longer reference are deleted before the
        // serialized units are stored.
        val data = PostContentConverter.buildPostUnits(appData, contentRef, messageItem.data)
        saveMediaUnits(appData, data, MessageMediaOwner(message._id))
        message.data = PostContentConverter.serializeUnits(data)

        message.stats = attachmentsToStats(messageItem.attachments)

        // This second save writes the content and the stats.
        appData.messageDao().saveRow(message)
        return message
    }

    /**
     * Upserts a post of the blog with its reactions, level, content, an optional headline
     * attachment, tags and poll.
     */
    fun savePost(
        appData: AppDatabase,
        postItem: PostResponse,
        blog: Blog,
        postDb: Post?,
        attachment: HeadlineContainer?
    ): Post {
        // A post that is passed in takes precedence, then the row with the same server id, then a
        // new post.
        val post = postDb ?: appData.postDao().findByServerId(postItem.id) ?: Post()

        val serverId = postItem.id
        post.serverId = serverId
        post.blogServerId = blog.serverId
        post.blog = blog._id
        post.createdAt = postItem.createdAt * 1000L
        post.accessAllowed = postItem.hasAccess
        post.isCommentsDenied = postItem.isCommentsDenied

        // Reactions that are still being sent must not be overwritten by the server state
        if (!AppHelpers.getAppHolder().reactionsInteractor.isPending(serverId)) {
            // An actor name that has no ReactionType entry stores unknown.
            val reactionType = ReactionType.serverNameMap[postItem.reacted?.actor]
            post.reaction = reactionType ?: ReactionType.unknown
            // The counters become a map from reaction type to count. If a type appears twice, the
            // last count wins.
            post.reactions = postItem.reactionCounters.associate {
                it.type to it.count
            }.toMutableMap()
            post.reactionsDisabled = postItem.reactionsDisabled
        }

        post.commentsTotal = postItem.count.comments
        post.ownerBlogId = blog.owner
        post.isNew = postItem.isPublished
        post.isPinned = postItem.isPinned
        post.publishTime = postItem.publishTime * 1000L
        post.currencyPrices = postItem.currencyPrices
        post.signedQuery = postItem.signedQuery
        post.index = postItem.intId
        post.title = postItem.title

        post.subscriptionLevelId = postItem.subscriptionLevel?.let {
            saveLevel(it, appData, blog, null)._id
        }
        val advertiserInfo = postItem.advertiserInfo
        // Empty or null advertiser info is stored as null.
        post.advertiserInfo = if (advertiserInfo.isNullOrEmpty()) null else advertiserInfo

        // The post is saved before content is built so that post._id exists for the ContentRef and
        // the PostMediaOwner.
        appData.postDao().saveRow(post)
        val owner = appData.userDao().queryById(blog.owner) as User?
            ?: throw Exception("Owner not found")
        val contentRef = ContentRef(post, blog, owner)

        post.postTeaserData = PostContentConverter.convertPostContentToJson(
            appData, contentRef, postItem.teaser
        )

        val data = PostContentConverter.buildPostUnits(appData, contentRef, postItem.data)
        saveMediaUnits(appData, data, PostMediaOwner(post._id, post.blog))
        post.postData = PostContentConverter.serializeUnits(data)

        // The attachment carries one headline under its key's name. A null value removes that
        // entry, any other value sets it, and other entries stay as they are.
        if (attachment != null) {
            val headline = attachment.value
            if (headline == null) {
                post.attachments = post.attachments - attachment.key.name
            } else {
                post.attachments = post.attachments + (attachment.key.name to headline)
            }
        }

        appData.postDao().saveRow(post)

        // Tags are linked under this post from position 0 in the response order. Tags missing from
        // the list lose their link, but their rows remain.
        syncItemsWithLinks(
            appData, appData.tagDao(), appData.postTagLinkDao(), post, postItem.tags
        ) { db, tagResponse, tag -> saveTag(db, tagResponse, tag) }

        val poll = postItem.poll
        // When a poll is present, the function returns right after saving it.
        if (poll != null) {
            savePoll(poll, appData, post._id)
            return post
        }

        // When there is no poll, a poll still tied to this post is detached by clearing postId
        // rather than deleted.
        val oldPoll = appData.pollDao().getByPost(post._id)
        if (oldPoll != null) {
            oldPoll.postId = null
            appData.pollDao().saveRow(oldPoll)
        }

        return post
    }

    fun savePostForBlog(postItem: PostResponse, appData: AppDatabase, blog: Blog): Post {
        return savePost(appData, postItem, blog, null, null)
    }

    /**
     * Stores only the fields a stat response carries. A null publishTime stores 0.
     */
    fun savePostStat(postItem: PostStatResponse, appData: AppDatabase, blog: Blog): Post {
        val post = appData.postDao().findByServerId(postItem.id) ?: Post()

        post.serverId = postItem.id
        post.blogServerId = blog.serverId
        post.blog = blog._id
        post.title = postItem.title
        post.publishTime = postItem.publishTime?.let { it * 1000L } ?: 0L
        post.ownerBlogId = blog.owner
        appData.postDao().saveRow(
            post
        )
        return post
    }

    /**
     * The tag row is the one passed in, else the row found by server id, else a new one.
     */
    fun saveTag(
        appData: AppDatabase,
        tagResponse: TagResponse,
        tagEntity: Tag?
    ): Tag {
        val serverId = tagResponse.id
        val tag = tagEntity ?: appData.tagDao().findByServerId(serverId) ?: Tag()

        tag.serverId = serverId
        tag.title = tagResponse.title
        appData.tagDao().saveRow(tag)
        return tag
    }

    /**
     * The user row is the one passed in, else the row found by server id, else a new one. The
     * avatar photo id is resolved against the avatar url stored for this user.
     */
    fun saveUser(
        appData: AppDatabase,
        response: UserResponse,
        userEntity: User?
    ): User {
        val user = userEntity ?: appData.userDao().findByServerId(response.id)
        ?: User()

        user.serverId = response.id
        user.name = response.name
        user.hasAvatar = response.hasAvatar
        user.avatarFileId = resolvePhotoId(appData, user._id, user.avatarFileId, response.avatarUrl)
        appData.userDao().saveRow(user)
        return user
    }

    fun saveProfileUser(appData: AppDatabase, response: ProfileV1): User {
        val user = appData.userDao().findByServerId(response.id) ?: User()

        user.serverId = response.id
        user.name = response.userName
        // hasAvatar follows from the profile's avatar url being non-blank. A null url is passed on
        // as empty.
        user.hasAvatar = !response.avatarUrl.isNullOrBlank()
        user.avatarFileId = resolvePhotoId(appData, user._id, user.avatarFileId, response.avatarUrl ?: "")
        appData.userDao().saveRow(user)
        return user
    }

    fun saveChatmateUser(chatmateItem: ChatmateResponse, appData: AppDatabase): User {
        val user = appData.userDao().findByServerId(chatmateItem.id) ?: User()

        user.serverId = chatmateItem.id
        user.name = chatmateItem.name
        user.hasAvatar = chatmateItem.hasAvatar
        user.avatarFileId = resolvePhotoId(
            appData,
            user._id,
            user.avatarFileId,
            chatmateItem.avatarUrl
        )
        appData.userDao().saveRow(user)
        return user
    }

    fun saveExtendedUser(
        response: UserExtendedResponse,
        appData: AppDatabase
    ): User {
        val user = appData.userDao().findByServerId(response.id) ?: User()

        user.serverId = response.id
        user.name = response.name
        // A null email is stored as empty.
        user.email = response.email ?: ""
        user.hasAvatar = response.hasAvatar
        user.avatarFileId = resolvePhotoId(appData, user._id, user.avatarFileId, response.avatarUrl)
        appData.userDao().saveRow(user)
        return user
    }

    fun saveOwnerUser(ownerResponse: UserResponse, db: AppDatabase): User {
        return saveUser(db, ownerResponse, null)
    }

    /**
     * Paged variant that loads and reconciles only links at positions offset through offset + size
     * - 1. For example, offset 20 with 10 items covers positions 20 to 29, and with
     * shouldDeleteTail the links at 30 and above are deleted afterwards.
     */
    fun <E : EntityId, L : ParentChildLink, R : Identifiable> syncItemsWithLinks(
        appData: AppDatabase,
        itemDao: BaseEntityDao<E>,
        linkDao: BaseEntityDao<L>,
        parent: ServerEntity,
        items: List<R>?,
        offset: Int,
        shouldDeleteTail: Boolean,
        mergeItem: (AppDatabase, R, E) -> Unit,
    ) {
        // A null list leaves the links untouched. An empty list selects an empty range, so only
        // the tail deletion can run.
        items ?: return
        val size = items.size
        syncPostLinks(
            appData,
            itemDao,
            linkDao,
            parent,
            Indexed.of(
                linkDao.selectByParentInRange(parent, offset, size + offset - 1)
            ).toSparseArray { it.child },
            items,
            offset,
            mergeItem,
        )
        if (shouldDeleteTail) {
            linkDao.deleteByParentFrom(parent, items.size + offset)
        }
    }

    /**
     * Whole-list variant that loads every link of the parent and positions items from 0. Every
     * link that no item claims is deleted, and a null list changes nothing.
     */
    fun <E : EntityId, L : ParentChildLink, R : Identifiable> syncItemsWithLinks(
        appData: AppDatabase,
        itemDao: BaseEntityDao<E>,
        linkDao: BaseEntityDao<L>,
        parent: Entity,
        items: List<R>?,
        mergeItem: (AppDatabase, R, E) -> Unit,
    ) {
        items ?: return
        syncPostLinks(
            appData,
            itemDao,
            linkDao,
            parent,
            Indexed.of(linkDao.selectByParent(parent)).toSparseArray { it.child },
            items,
            0,
            mergeItem,
        )
    }

    // Link rows of one parent, in position order (the parent/position columns every link table has).
    private fun <L : ParentChildLink> BaseEntityDao<L>.selectByParent(parent: Entity): List<L> =
        queryRows(SimpleSQLiteQuery("${cache as String} where parent=? order by position", arrayOf<Any?>(parent._id)))
            .map { it as L }

    // Link rows of one parent whose position lies in from..to (both included).
    private fun <L : ParentChildLink> BaseEntityDao<L>.selectByParentInRange(
        parent: Entity,
        from: Int,
        to: Int,
    ): List<L> = queryRows(
        SimpleSQLiteQuery(
            "${cache as String} where parent=? and position between ? and ? order by position",
            arrayOf<Any?>(parent._id, from, to)
        )
    ).map { it as L }

    // Deletes the links of one parent from the given position on.
    private fun <L : ParentChildLink> BaseEntityDao<L>.deleteByParentFrom(parent: Entity, from: Int) {
        executeUpdate(
            SimpleSQLiteQuery("delete from ${tableName()} where parent=? and position>=?", arrayOf<Any?>(parent._id, from))
        )
    }

    // Row lookups of the mapper on the built DAOs (bound parameters). Each is the DAO query of the
    // same name where a DAO declares one.

    private fun PollDao.getByPost(postId: Long): PollEntity? =
        queryRow(SimpleSQLiteQuery("${cache as String} where post=?", arrayOf<Any?>(postId))) as PollEntity?

    private fun PollDao.getWithOptionsByPost(postId: Long): PollCompositeEntity? =
        getByPost(postId)?.let { findPollById(it._id) }

    private fun PollDao.updateAnswer(answer: List<Long>, pollId: Long) {
        // The poll is reloaded by id before its answer list is written. A missing poll is ignored.
        val poll = queryById(pollId) as PollEntity? ?: return
        poll.answer = answer
        updateRow(poll)
    }

    private fun PostDeferredAccessDao.getByPost(postId: Long): PostDeferredAccessEntity? =
        queryRow(SimpleSQLiteQuery("${cache as String} where post=?", arrayOf<Any?>(postId))) as PostDeferredAccessEntity?

    private fun BlogDao.getByPost(postId: Long): Blog? = queryRow(
        SimpleSQLiteQuery("select b.* from Blogs b join Posts p on p.blog = b._id where p._id=?", arrayOf<Any?>(postId))
    ) as Blog?

    private fun VideoStreamDao.getByBlog(blogId: Long): VideoStreamEntity? =
        queryRow(SimpleSQLiteQuery("${cache as String} where blog=?", arrayOf<Any?>(blogId))) as VideoStreamEntity?

    private fun PhotoDao.getByUrl(url: String): PhotoEntity? =
        queryRow(SimpleSQLiteQuery("${cache as String} where url=?", arrayOf<Any?>(url))) as PhotoEntity?

    /**
     * Media rows that left their owner's content are deleted, and their downloaded files are
     * removed by the download controller (by server id).
     */
    private fun deleteMediaUnits(appData: AppDatabase, units: List<Any>) {
        val serverIds = ArrayList<String>()
        // Rows of other classes are skipped, and only non-null server ids are collected.
        // removeDownloads runs once for the whole batch, even when the list is empty.
        for (unit in units) {
            when (unit) {
                is VideoFileEntity -> appData.videoFileDao().deleteRow(unit).also { unit.serverId?.let(serverIds::add) }
                is AudioFileEntity -> appData.audioFileDao().deleteRow(unit).also { unit.serverId?.let(serverIds::add) }
                is RemoteFileEntity -> appData.remoteFileDao().deleteRow(unit).also { unit.serverId?.let(serverIds::add) }
            }
        }
        AppHelpers.getPlayerVideoSettings().removeDownloads(serverIds)
    }

    // Media rows (VideoFiles, AudioFiles, RemoteFiles) of exactly one owner - a blog (post and
    // message NULL), a post of a blog, or a message - whose row id is not among mediaIds; a null
    // mediaIds gives every row of the owner. "IS ?" matches a NULL argument to a NULL column, so a
    // blog's own media never include its posts' media.
    private fun DatabaseTable.selectUnused(
        mediaIds: List<Long>?,
        postId: Long? = null,
        blogId: Long? = null,
        messageId: Long? = null,
    ): List<Any> {
        // Arguments are bound in placeholder order: post, blog, message, then each excluded id.
        val args = arrayListOf<Any?>(postId, blogId, messageId)
        var sql = (cache as String) + " where post IS ? and blog IS ? and message IS ?"
        if (!mediaIds.isNullOrEmpty()) {
            // There is one placeholder per excluded id, so [4, 9] appends "and _id not in (?,?)".
            sql += " and _id not in (" + mediaIds.joinToString(",") { "?" } + ")"
            args.addAll(mediaIds)
        }
        return queryRows(SimpleSQLiteQuery(sql, args.toTypedArray()))
    }
}
