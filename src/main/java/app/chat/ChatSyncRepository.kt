package app.chat

import androidx.room.withTransaction
import androidx.sqlite.db.SimpleSQLiteQuery
import app.network.call.ResponseCheckRefAlt
import app.network.call.safeApiCall
import app.network.call.safeApiCallUnit
import com.google.android.gms.internal.play_billing.G_2
import com.google.gson.Gson
import app.stream.PostContentConverter
import app.ui.helpers.AppHelpers
import to.telnetor.android.domain.interactors.EntityMapper
import to.telnetor.android.domain.interactors.chatId
import to.telnetor.android.domain.interactors.createdAt
import to.telnetor.android.domain.interactors.donationPrice
import to.telnetor.android.domain.interactors.intId
import to.telnetor.android.domain.interactors.isChatmateBlackListed
import app.cache.entities.Chat
import app.cache.entities.ChatRecord
import app.cache.entities.Message
import app.cache.entities.User
import app.blog.model.Offset
import app.blog.model.PageOffsetResult
import app.messages.LinkPart
import app.messages.MessagePart
import app.messages.TextPart
import app.messages.toPostUnitText
import to.telnetor.android.domain.interactors.profile.ProfileInteractor
import app.video.ChatMessageEntity
import app.video.ChatWithRelations
import app.video.MessageAndChatEntity
import api.ApiService
import app.chat.message.MessageData
import app.chat.message.NewMessage
import app.chat.message.SendMessageResult
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.dao.OwnerVariant
import to.telnetor.android.data.db.entities.MessageFlags
import to.telnetor.android.data.db.entities.MessageState
import to.telnetor.android.data.db.entities.ParentType
import to.telnetor.android.data.db.entities.PostContentItem
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.db.entities.PostUnitText
import to.telnetor.android.data.db.entities.PostUnitTextType
import to.telnetor.android.data.network.models.ChatFullResponse
import to.telnetor.android.data.network.models.ChatFullWithMessagesResponse
import to.telnetor.android.data.network.models.CreateContentDataItem
import to.telnetor.android.data.network.models.ExtraListResponse
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.data.network.models.MessageResponse
import to.telnetor.android.domain.content.ContentStyle
import to.telnetor.android.domain.content.send.ContentSendHelper
import to.telnetor.android.domain.interactors.VideoCacheRepository
import to.telnetor.android.utils.diagnostics.PostUnitStats
import status.RequestStatus
import app.upload.FileUploader
import work.scheduleUploads
import app.stream.RunnableTask

/**
 * Сетевые и database-операции чата: загрузка чатов и сообщений с курсорной
 * пагинацией, отправка/чтение сообщений, сборка content-JSON из медиа.
 */
class ChatSyncRepository(
    private val profileInteractor: ProfileInteractor,
    private val userInteractor: VideoCacheRepository,
    private val uploadInteractor: FileUploader,
    val appDatabase: AppDatabase,
    internal val telnetorApi: ApiService,
    internal val gson: Gson,
)  {

    /**
     * Выполняет действие userInteractor над пользователем и при успехе обновляет
     * связанный чат в БД. Ошибка userInteractor или сохранения результат не меняет.
     *
     * @param userId    локальный id пользователя в БД
     * @param isOwner   выбирает вызов userInteractor
     */
    suspend fun setBlacklisted(userId: Long, isOwner: Boolean): Result<Unit> = runCatching {
        val user = appDatabase.userDao().queryById(userId) as User?
            ?: throw Exception("User $userId not found")
        // The DB update runs only after userInteractor succeeds, inside its own runCatching, so a
        // failed update or lookup never turns the returned Result into a failure.
        val result = if (isOwner) userInteractor.deleteVideo(user) else userInteractor.clearDownloadState(user)
        if (result.isSuccess) {
            runCatching {
                val chat = appDatabase.withTransaction {
                    appDatabase.chatDao().findChatByUser(userId)!!.also { it.settings?.isChatmateBlackListed = isOwner; appDatabase.chatDao().saveRow(it) }
                }
                requestChatRefresh(chat._id)
            }
        }
    }

    /**
     * Stores the chat's mute flag (1 muted, 0 not) in its local row; the backend has no mute call.
     * New messages of a muted chat are saved with IS_PUSH_SHOW set (EntityMapper), so no push shows them.
     */
    fun setMuted(chat: Chat, mute: Int) {
        appDatabase.openHelper.writableDatabase.execSQL("UPDATE Chats SET mute = ? WHERE _id = ?", arrayOf<Any>(mute, chat._id))
        chat.isMuted = mute != 0
    }

    /**
     * Загружает чат с сообщениями из сети и сохраняет ответ в БД.
     * Ошибка загрузки или сохранения не мешает прочитать чат из БД.
     *
     * @param chatId     локальный id чата в БД
     */
    suspend fun fetchChatWithMessages(
        chatId: Long,
    ): Result<ChatWithRelations> = runCatching {
        val chat = appDatabase.chatDao().queryById(chatId) as Chat?
            ?: throw Exception("Chat not found")
        // Network or save failures are swallowed here. The chat is always read back from the DB
        // below, so callers still get the cached copy when offline.
        safeApiCall(ResponseCheckRefAlt) { fetchDialogForChat(chat) }
            .onSuccess { response ->
                runCatching {
                    appDatabase.withTransaction {
                        EntityMapper.saveChat(response, appDatabase, chat)
                    }
                }
            }
        // This read happens whether or not the fetch succeeded, so the result can be stale but is
        // never missing for a chat that exists locally.
        appDatabase.chatDao().getChatWithRelations(chatId)
            ?: throw Exception("Chat not found")
    }

    /**
     * Unlike fetchChatWithMessages, a network or save failure here fails the whole Result, because
     * there is no local row to fall back on.
     */
    suspend fun fetchChatByServerId(serverId: String): Result<ChatWithRelations> = runCatching {
        safeApiCall(ResponseCheckRefAlt) { fetchDialogById(serverId) }
            .mapCatching { response ->
                appDatabase.withTransaction {
                    EntityMapper.saveChat(response, appDatabase, null)
                }
            }
            .mapCatching { chat ->
                appDatabase.chatDao().getChatWithRelations(chat._id)
                    ?: throw Exception("Chat not found")
            }
            .getOrThrow()
    }

    suspend fun fetchChatFull(userId: Long): Result<ChatWithRelations> = runCatching {
        // Check if chat already exists with server ID
        val existing = appDatabase.chatDao().findChatByUser(userId)
        if (existing != null) {
            val serverId = existing.serverId
            // A known chat with a non-empty server id is refreshed by local id. A missing or empty
            // server id falls through to lookup by user.
            if (serverId != null && serverId.length != 0) {
                return@runCatching fetchChatWithMessages(existing._id).getOrThrow()
            }
        }
        // Fetch user from DB
        val user = appDatabase.userDao().queryById(userId) as User?
            ?: throw Exception("User not found")
        val response: ChatFullResponse = safeApiCall(ResponseCheckRefAlt) { fetchChatWithUser(user) }
            .mapCatching { fullResponse ->
                // An empty id with write access: no dialog yet, so it is created with the user (POST v1/dialog/)
                if (fullResponse.id.length != 0 || !fullResponse.relation.canWrite) {
                    fullResponse
                } else {
                    // A null user server id throws here, and runCatching turns that into a
                    // failure.
                    safeApiCall(ResponseCheckRefAlt) { createDialogForId(user.serverId!!) }.getOrThrow()
                }
            }
            .getOrThrow()
        appDatabase.withTransaction {
            EntityMapper.saveChat(response, appDatabase, null)
        }

        appDatabase.chatDao().getChatWithRelationsByUser(userId)
            ?: throw Exception("Chat not found")
    }

    /**
     * Deletes the messages on the server (for both sides when [read] is set - the API's for_all)
     * and, when that succeeds, marks them deleted in the DB. (The request and the local update are
     * the decompiled deleteServerMessages block and MessageDaoImpl.markMessagesDeleted.)
     *
     * @param messageIds список сообщений
     */
    suspend fun syncMessageReadState(chat: Chat, messageIds: ArrayList<ChatRecord>, read: Boolean): Result<Unit> {
        return try {
            // Records without a server id are left out of the request but are still marked
            // deleted locally below.
            val serverIds = messageIds.mapNotNull { it.serverId }
            val result = safeApiCallUnit(ResponseCheckRefAlt) { deleteServerMessages(chat, read, ArrayList(serverIds)) }
            // The network outcome only decides whether local rows are updated. The method returns
            // success either way, and a failed local update is swallowed.
            if (result.isSuccess) {
                runCatching {
                    val localIds = messageIds.map { it._id }
                    // In a transaction, so the table's observers (the chat's message window) see the change.
                    appDatabase.runInTransaction { appDatabase.messageDao().markMessagesDeleted(ArrayList(localIds)) }
                }
            }
            Result.success(Unit)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /** Загружает сообщения чата и следующую страницу от первого из них; пустой ответ — пустая страница. */
    suspend fun fetchMessagePage(chatId: String, limit: Int): Result<ExtraListResponse<MessageResponse>> = runCatching {
        val response = safeApiCall(ResponseCheckRefAlt) { fetchDialogById(chatId) }.getOrThrow()
        val messages = response.messages.data
        // An empty history gives an empty page, and no second request is made.
        if (messages.isEmpty()) return@runCatching ExtraListResponse()
        // The first history message is the cursor for loading older messages.
        val lastId = messages.first().id
        // The older page asks only for the rest of the limit, less the history already loaded.
        val offsetPage = safeApiCall(ResponseCheckRefAlt) {
            requestMessagePage(chatId, limit, messages, lastId)
        }.getOrThrow()
        // History is reversed and then followed by the older page. For example, history [A, B] and
        // older page [C, D] give [B, A, C, D]. Extra and offset come from the older page.
        offsetPage.copy(data = messages.reversed() + offsetPage.data)
    }

    fun markPushShown(chatId: Chat) {
        val flag = G_2.flagBit(MessageFlags.IS_PUSH_SHOW)
        // OR sets the push flag and keeps other bits. Only server-confirmed rows (intServerId > 0)
        // are touched.
        appDatabase.executeSql(
            "UPDATE Messages SET flags = (flags | " + flag + ") WHERE chat = " + chatId._id +
                " AND intServerId > 0"
        )
    }

    fun getLastServerMessageId(chatId: Chat): Long? =
        appDatabase.messageDao()
            .getMaxIntServerId(chatId._id, listOf(MessageState.DRAFT))

    /** Сообщение чата с наибольшим intServerId. */
    fun getFirstMessage(chatId: Chat): Message? =
        appDatabase.messageDao()
            .getMaxServerIdMessage(chatId._id)

    suspend fun fetchChatResponse(chatId: String): Result<ChatFullResponse> {
        return safeApiCall(ResponseCheckRefAlt) { fetchDialogById(chatId) }
    }

    suspend fun loadChatPage(
        chatServerId: String,
        limit: Int,
        offset: Offset,
        isRefresh: Boolean,
    ): Result<PageOffsetResult> {
        return fetchMessagesPage(chatServerId, limit, offset.offset, isRefresh).mapCatching { response ->
            val messages = response.data
            // A short page marks the end. For example, with limit 20 and 13 messages, this is the
            // last page.
            val isLastPage = messages.size < limit
            appDatabase.runInTransaction(RunnableTask(this, chatServerId, messages, 11))
            // The next cursor comes from the server's offset together with the count actually
            // received.
            val nextOffset = offset.advance(messages.size, response.extra.offset)
            PageOffsetResult(isLastPage, nextOffset)
        }
    }

    suspend fun fetchMessagesPage(
        serverId: String,
        limit: Int,
        offset: String?,
        isRefresh: Boolean,
    ): Result<ExtraListResponse<MessageResponse>> {
        // A null cursor means a first load, which goes through the history-based path. isRefresh
        // is ignored there.
        if (offset == null) return fetchMessagePage(serverId, limit)
        return safeApiCall(ResponseCheckRefAlt) { requestDialogMessages(serverId, limit, offset, isRefresh) }
    }

    /**
     * Отмечает сообщение прочитанным на сервере, затем в БД, и отправляет событие аналитики.
     * Для сообщения без intServerId берётся серверное сообщение того же чата по createdAt.
     */
    suspend fun readMessage(chatRecord: ChatRecord): Result<Unit> = runCatching {
        val msgDao = appDatabase.messageDao()
        val message: Message = msgDao.queryById(chatRecord._id) as Message?
            ?: throw Exception("Message not found")
        val messageWithChatAndUser =
            if (message.intId <= 0L)
                msgDao.findLastMessageBefore(message.chatId, message.createdAt)
                    ?: throw Exception("Message not found")
            else message

        val result = safeApiCallUnit(ResponseCheckRefAlt) { markMessageRead(messageWithChatAndUser) }
        // A failed read request is not reported. The Result stays success and only the local
        // update and analytics are skipped.
        if (result.isSuccess) {
            runCatching {
                // Owner messages use NO_OWNER and all others use ALL when marking the chat read up
                // to this intServerId.
                val variant = if (messageWithChatAndUser.flags.contains(MessageFlags.IS_OWNER)) OwnerVariant.NO_OWNER else OwnerVariant.ALL
                appDatabase.messageDao()
                    .markRead(
                        messageWithChatAndUser.chatId,
                        variant,
                        messageWithChatAndUser.intId
                    )
                val post = PostContentConverter.parse(messageWithChatAndUser.data)
                val type = PostUnitStats.countTextLength(post)
                val count = PostUnitStats.countMediaUnits(post)
                // Without a donation price, the event gets an empty string.
                val string = messageWithChatAndUser.donationPrice?.price?.toPlainString() ?: ""
                val paidFlag = messageWithChatAndUser.flags.contains(MessageFlags.IS_PAID)
                // Logged as ChatHandler logs "Chat.In.Received": text length, amount, paid flag, media count.
                AppHelpers.getDiagnosticsLogger().logEvent("Chat.In.Read", type.toLong(), string, paidFlag.toString(), count.toLong())
            }
        }
    }

    suspend fun sendMessage(messageId: Long): Result<Unit> = runCatching {
        val msgDao = appDatabase.messageDao()
        // A missing message, a draft or a missing chat ends with success and nothing sent.
        val message = msgDao.queryById(messageId) as Message? ?: return@runCatching
        if (message.state == MessageState.DRAFT) return@runCatching
        val chat = appDatabase.chatDao().queryById(message.chatId) as Chat? ?: return@runCatching
        // Only a network failure fails the Result. Otherwise the server response is stored
        // against the local message.
        val response = postMessage(chat, message).getOrThrow()
        appDatabase.runInTransaction {
            EntityMapper.saveMessage(response, appDatabase, chat, message)
        }
    }

    /**
     * Удаляет сообщение из БД; если у сообщения остались файлы для загрузки — запускает загрузку.
     */
    fun removeMessageLocally(messageId: ChatRecord) {
        // All errors in local removal are swallowed.
        runCatching {
            val msgDao = appDatabase.messageDao()
            val m = msgDao.queryById(messageId._id) as Message?
            if (m != null)  {
                appDatabase.runInTransaction { appDatabase.messageDao().deleteRow(m) }
                // Upload files are counted by the removed message's id after the delete. Uploads
                // are rescheduled only if any remain.
                // An empty state list counts every upload row of the message.
                val msgCnt = appDatabase.uploadFileDao().countByParentAndStates(m._id, ParentType.MESSAGE, arrayOf())
                if (msgCnt > 0) {
                    scheduleUploads()
                }
                requestMessageSending()
            }
        }
    }


    /** POST на сервер; в контенте локальные uploadId заменяются серверными id. */
    suspend fun postMessage(chat: Chat, message: Message): Result<MessageResponse> = runCatching {
        // swap local uploadId => serverId => json
        val textJson = buildContentJson(message.data, message._id)
        val htmlJson = buildContentJson(message.teaser, message._id)
        safeApiCall(ResponseCheckRefAlt) { DonationUpdateLambda(chat, textJson, htmlJson, message).invoke(this@ChatSyncRepository) }.getOrThrow()
    }

    /**
     * Отправляет сообщения, все вложения которых загружены; остальным выставляет
     * состояние ERROR (ошибка загрузки) или SENDING. Результаты сохраняются в БД одной транзакцией.
     */
    suspend fun sendPendingMessages(
        pairs: List<MessageAndChatEntity>,
    ): Result<SendMessageResult> = runCatching {
        val results = ArrayList<Pair<MessageAndChatEntity, Result<MessageResponse>>>()
        for (pair in pairs) {
            val msg = pair.message
            val status = uploadInteractor.getUploadStatus(msg._id, ParentType.MESSAGE)
            // Messages with unfinished uploads are not posted. FAIL becomes ERROR and any other
            // non-success status becomes SENDING, each saved on its own outside the final
            // transaction.
            if (status != RequestStatus.SUCCESS) {
                msg.state =
                    if (status == RequestStatus.FAIL) MessageState.ERROR else MessageState.SENDING
                appDatabase.messageDao()
                    .updateRow(msg)
                continue
            }
            // A failed post is kept as a failed Result and does not stop the loop.
            val response = postMessage(pair.chat, msg)
            results.add(Pair(pair, response))
        }
        // All post results are applied in one transaction, and the DAO's return value becomes
        // hasMore.
        val hasMore = appDatabase.withTransaction {
            appDatabase.messageDao().applySendResults(results)
        }
        SendMessageResult(hasMore)
    }

    /** Сохраняет новое сообщение в БД одной транзакцией; при наличии вложений запускает их загрузку. */
    fun applyMessageChanges(chat: Chat, data: NewMessage): Result<Unit> = runCatching {
        val content = data.content
        val post = convertContentUnits(content)
        val postText = convertContentUnits(data.teaser)
        val profile = profileInteractor.profileFlow.value
        // Uploads are scheduled only after the insert transaction has completed.
        appDatabase.runInTransaction {
            MessageUpdateTask(
                this,
                profile,
                content,
                chat,
                post,
                postText,
                data
            ).run()
        }
        if (content.attachments.isNotEmpty()) {
            scheduleUploads()
        }
        requestMessageSending()
    }

    /**
     * The payment page of the donation message [messageId] (MessageDonationViewModel): the stored
     * message's content JSON as it would be sent and its donation go to the "donate" widget page
     * (donation_type dialog) with the chat mate's blog and the dialog; the page sends the message
     * once the donation is paid. Null when there is no session token. A message, chat or blog that
     * is not stored fails.
     */
    suspend fun sendMessageDonation(messageId: Long): String? = kotlinx.coroutines.withContext(concurrency.AppSchedulers.ioDispatcher) {
        val message = appDatabase.messageDao().queryById(messageId) as Message? ?: throw Exception("Message not found")
        val chat = appDatabase.chatDao().getChatWithRelations(message.chatId) ?: throw Exception("Chat not found")
        val json = buildContentJson(message.data, message._id)
        // A zero price of any scale becomes plain 0; otherwise trailing zeros go (150.00 is sent as 150.0).
        val amount = message.priceInfo!!.price.let { if (it.signum() == 0) java.math.BigDecimal.ZERO else it.stripTrailingZeros() }.toDouble()
        val params = to.telnetor.android.domain.interactors.DialogDonationParams(chat.blog!!.serverId!!, amount, json, chat.chat.serverId)
        val container = AppHelpers.getAppHolder()
        to.telnetor.android.domain.interactors.PaymentsInteractor(container.appConfigRoot.currentVersion, container.authInteractor) {
            AppHelpers.getContext().resources.configuration.locales.get(0)
        }.buildWebViewUrl("donate") {
            @Suppress("UNCHECKED_CAST")
            params.invoke() as List<Pair<String, String>>
        }
    }

    /**
     * Собирает JSON контента для отправки: текст/ссылки/смайлы, ok_video по ответу загрузки,
     * остальные медиа по id или serverId загруженного файла.
     */
    fun buildContentJson(dataJson: String, parentId: Long): String {
        val files = appDatabase.uploadFileDao()
            .getByParent(
                parentId,
                ParentType.MESSAGE
            )
        // Units refer to uploads by local id, so files are keyed by that id.
        val uploadFilesMap = files.associateBy { it._id }
        val items = PostContentConverter.parse(dataJson)

        val contentItems = buildList(items.size) {
            for (unit in items) {
                when (unit.type) {
                    MediaType.text, MediaType.smile, MediaType.link -> {
                        // A text-like unit without content adds nothing.
                        val converted = unit.content?.items?.map { item ->
                            when (item.type) {
                                PostUnitTextType.TEXT -> CreateContentDataItem.Text(
                                    AppHelpers.gson().toJson(
                                        CreateContentDataItem.Text.applyStyle(item.text, ContentStyle.UNSTYLED)
                                    )!!,
                                    "",
                                )
                                PostUnitTextType.SMILE -> CreateContentDataItem.Media(
                                    MediaType.smile,
                                    item.id ?: "",
                                )
                                PostUnitTextType.LINK -> {
                                    val content: String = AppHelpers.gson().toJson(
                                        CreateContentDataItem.Text.applyStyle(item.text, ContentStyle.UNSTYLED)
                                    )
                                    CreateContentDataItem.Link(content, item.text)
                                }
                            }
                        } ?: emptyList()
                        addAll(converted)
                    }
                    MediaType.ok_video -> {
                        // An ok_video unit is dropped silently when its file is unknown, has no
                        // server id or has no stored upload response.
                        val file = uploadFilesMap[unit.uploadId] ?: continue
                        val serverId = file.serverId ?: continue
                        val response = file.unitResponse ?: continue
                        add(CreateContentDataItem.Json(serverId, response, unit.type))
                    }
                    else -> {
                        // The unit's own id wins over the uploaded file's server id. If neither
                        // exists, the unit is dropped.
                        val serverId = unit.id
                            ?: uploadFilesMap[unit.uploadId]?.serverId
                            ?: continue
                        add(CreateContentDataItem.Media(unit.type, serverId, unit.title))
                    }
                }
            }
        }

        return with(ContentSendHelper) { contentItems.convertForSend() }
    }

    /**
     * Преобразует контент исходящего сообщения в список PostUnit.
     *
     * Ссылки в тексте выделяются в отдельные части; подряд идущие части одного типа
     * собираются в один PostUnit, вложения добавляются в конец.
     */
    fun convertContentUnits(c: MessageData?): List<PostUnit> {
        // Null content gives no units, and no upload lookup is made.
        if (c == null)
            return emptyList()

        return buildList {
            var currentType: PostUnitTextType? = null
            val pendingTexts = ArrayList<PostUnitText>()

            // Собирает накопленные части текущего типа в один PostUnit
            fun flushPendingUnit() {
                // Flushing with nothing pending is a no-op, so the first type change and the final
                // flush are harmless.
                if (pendingTexts.isEmpty()) return
                val type = currentType ?: return
                val mediaType = when (type) {
                    PostUnitTextType.TEXT -> MediaType.text
                    PostUnitTextType.LINK -> MediaType.link
                    PostUnitTextType.SMILE -> MediaType.smile
                    else -> MediaType.text
                }
                val unit = PostUnit()
                unit.type = mediaType
                unit.content = PostContentItem(pendingTexts.toList())
                add(unit)
                pendingTexts.clear()
            }

            for (item in c.data) {
                val pairs: List<MessagePart> = if (item is TextPart) {
                    val text = item.content
                    val urlPattern = Regex("""https?://[^\s<>"'()]+""")
                    val matches = urlPattern.findAll(text)
                    if (matches.none()) {
                        listOf(item)
                    } else {
                        val pairs = ArrayList<MessagePart>()
                        var lastEnd = 0
                        for (match in matches) {
                            // Text is added only when there is a gap, so adjacent links produce no
                            // empty text parts.
                            if (match.range.first > lastEnd) {
                                pairs.add(TextPart(text.substring(lastEnd, match.range.first)))
                            }
                            pairs.add(LinkPart(match.value))
                            // range.last is inclusive, hence +1.
                            lastEnd = match.range.last + 1
                        }
                        if (lastEnd < text.length) {
                            pairs.add(TextPart(text.substring(lastEnd)))
                        }
                        pairs
                    }
                } else {
                    listOf(item)
                }
                for (pair in pairs) {
                    val unit = pair.toPostUnitText()
                    val baseType = unit.type
                    // A change of type closes the current group. For example, text, link, text
                    // gives three units, while two smiles in a row give one.
                    if (baseType != currentType) {
                        flushPendingUnit()
                        currentType = baseType
                    }
                    pendingTexts.add(unit)
                }
            }
            // Without this final flush, the last group of parts would be lost.
            flushPendingUnit()

            // Добавляет медиафайлы.
            val entities = appDatabase.uploadFileDao().findByIds(c.attachments)
            for (next in entities) {
                add(next.toPostUnit())
            }
        }
    }

    companion object {
        val SUCCESS_CODES = listOf(200, 201)
    }
}
