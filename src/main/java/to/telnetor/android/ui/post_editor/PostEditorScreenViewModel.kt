/*
 * Holds the editing state of one post draft and connects it to a set of sub-editors for access,
 * deferred access, teaser, tags, poll, publish buttons and body units. restoreDraft decides
 * whether to hand an existing draft's local id to progress or to call loadOrCreateDraft.
 * loadOrCreateDraft sets blog and draft, builds the editors, starts three collecting coroutines
 * and then fills those editors through buildState. UI actions arrive through handleEvent, or
 * through onEvent, and either change blocksEditor directly or launch handlers in viewModelScope.
 * saveDraft reads every editor back into a new PostDraftEntity row, and onCleared saves once more
 * and schedules the draft.
 */
package to.telnetor.android.ui.post_editor

import app.donation.pricing.DonationViewModel
import androidx.lifecycle.viewModelScope
import api.ApiService
import post.editor.PostUnitBlock
import post.editor.EditPostTextBlock
import post.draft.media.PostUnitsEditor
import app.cache.entities.Blog
import app.cache.entities.BlogFeatureFlag
import app.cache.entities.UploadFileId
import cache.DownloadCache
import app.download.AppHelpers as DownloadHelpers
import scheduling.PostDraftScheduler
import app.stream.PostContentConverter
import app.db.query.DataSources
import app.access2.AccessEditorState
import app.ui.helpers.AppHelpers
import drafts.SaveResult
import app.posteditor.state.AddAttachment
import app.posteditor.state.DeleteIndex
import app.posteditor.state.DeleteItem
import app.posteditor.state.DraftAction
import editor.DraftLoading
import editor.FirstEvent
import app.posteditor.collectEditorFlow
import app.posteditor.onTitleChanged
import app.posteditor.onSecondEvent
import app.posteditor.onValueAction
import app.posteditor.onReactionsChanged
import app.posteditor.onDraftAction
import app.posteditor.saveDraftFromCoroutine
import app.posteditor.state.IndexAction
import app.posteditor.state.InputTitle
import app.posteditor.state.PostAction
import app.posteditor.state.PostEditorState
import editor.PostStatement
import editor.ProgressEvent
import app.posteditor.state.ReactionsStateChange
import app.posteditor.state.RetryIndex
import app.posteditor.state.RetryItem
import editor.SecondEvent
import app.posteditor.state.ValueAction
import dimens.EventHandler
import extensions.isZero
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.math.BigDecimal
import app.richtext.convert.PostUnitToRich
import app.richtext.convert.RichToPostUnit
import media.MediaPicker
import answers.PollData
import answers.PollOption
import answers.PollViewModel
import to.telnetor.android.domain.interactors.profile.ProfileInteractor
import app.post.PostStatus
import app.post.PublishButtonsHolder
import app.ui.common2.ResourceString
import app.feed2.ErrorResult
import app.feed2.EmptyList
import app.feed2.ChatMessageResult
import concurrency.AppSchedulers
import app.garralix.DeferredAccessRepository
import app.garralix.PostEditorInteractor
import app.posteditor.state.ContainsAdvertisingState
import post.state.ItemSwitchState
import app.ui.state2.TagsViewModel
import app.teaser.TeaserViewModel
import app.common.state.MinDelayTimer
import to.telnetor.android.App
import to.telnetor.android.R
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.db.entities.editor.PostDraftDeferredAccess
import to.telnetor.android.data.db.entities.editor.PostDraftEntity
import to.telnetor.android.ui.BaseViewModel
import to.telnetor.android.utils.diagnostics.ScreenName
import to.telnetor.android.domain.interactors.BlogPostsInteractor
import to.telnetor.android.domain.interactors.LevelRepository
import to.telnetor.android.domain.interactors.OnlineConfigRepository
import to.telnetor.android.domain.interactors.PollInteractor
import app.upload.FileUploader
import zones.ZoneLookup
import post.state.SubscriptionFilter
import to.telnetor.android.core.configs.OnlineConfigV1

/**
 * # Draft data flow
 *
 * 1. If postId is not set, the draft of the current blog is loaded or created,
 *    and further work is with it;
 *    if postId is specified and the draft of that post already has a server id,
 *    its id is passed to [progress],
 *    otherwise the draft is loaded or created as above;
 *
 * 2. Post editing process via [handleEvent] method;
 *
 * 3. At the time of closing the screen,
 *    the draft is preserved in the local database.
 */
@ScreenName("PostEditorScreen")
class PostEditorScreenViewModel(val postId: Long?) : BaseViewModel(), EventHandler<Any> {

    internal val app: App = AppHelpers.getApplicationInstance()
    internal val appDatabase: AppDatabase = AppHelpers.getAppDatabase()
    private val api: ApiService = AppHelpers.getUserRepository()
    internal val session: DownloadCache = DownloadHelpers.downloadCache
    private val configInteractor: OnlineConfigRepository = AppHelpers.getAppHolder().onlineConfigInteractor
    private val profileRepository: ProfileInteractor = AppHelpers.getAuthSession()
    internal val draftRepository = BlogPostsInteractor(api, appDatabase)
    private val deferredAccessRepository = DeferredAccessRepository(api, appDatabase)
    private val pollInteractor = PollInteractor(api, appDatabase)
    private val levelRepository = LevelRepository(api, appDatabase)
    private val uploadManager: FileUploader = AppHelpers.getAudioCache()
    private val listMapper = RichToPostUnit
    private val mediaMapper = PostUnitToRich
    /**
     * Gets the same api, database, poll, deferred-access and upload collaborators as the
     * repositories above, and is passed to draftHolder as its draftSender.
     */
    internal val draftMapper = PostEditorInteractor(
        api = api,
        appDatabase = appDatabase,
        pollInteractor = pollInteractor,
        deferredAccessInteractor = deferredAccessRepository,
        uploadInteractor = uploadManager
    )
    /**
     * Loads, creates, watches and looks up drafts; saveDraft writes through this holder's database
     * property rather than appDatabase directly.
     */
    internal val draftHolder = DataSources(
        database = appDatabase,
        draftSender = draftMapper,
        profileRepository = profileRepository,
        deferredAccessRepository = deferredAccessRepository
    )

    /**
     * Assigned only in loadOrCreateDraft before the editors are built; buildState reads it, so
     * buildState cannot run before a successful lookup.
     */
    private lateinit var blog: Blog
    /**
     * Set by loadOrCreateDraft and replaced on every saveDraft; restoreDraft's ProgressEvent path
     * never sets it, which is why onCleared checks isInitialized.
     */
    internal lateinit var draft: SaveResult
    /**
     * The editor properties are all assigned together in initEditors; anything touching them
     * before loadOrCreateDraft reaches that call throws UninitializedPropertyAccessException.
     */
    lateinit var accessEditor: DonationViewModel
        private set
    lateinit var deferredAccessEditor: AccessEditorState
        private set
    lateinit var teaserEditor: TeaserViewModel
        private set
    internal lateinit var tagListEditor: TagsViewModel
    lateinit var publishButtonsEditor: PublishButtonsHolder
        private set
    internal lateinit var pollEditor: PollViewModel
    lateinit var blocksEditor: PostUnitsEditor
        private set

    /**
     * Starts with an empty title, unchecked advertising with maxCount 0, reactions unchecked,
     * isUploaded true and subState EmptyList, which stays until loading succeeds or fails.
     */
    internal val mutableUiState = MutableStateFlow(
        PostEditorState(
            title = "",
            containsAdvertisingState = ContainsAdvertisingState("", 0, false),
            reactionsState = ItemSwitchState(
                ResourceString(R.string.post_edit_reactions_title),
                checked = false
            ),
            isUploaded = true,
            subState = EmptyList
        )
    )
    val uiState: StateFlow<PostEditorState> = mutableUiState

    /**
     * Stays DraftLoading unless restoreDraft finds a draft for postId that already has a server
     * id, in which case it becomes ProgressEvent with that draft's local _id.
     */
    private val mutableProgress = MutableStateFlow<PostStatement>(DraftLoading)
    val progress: StateFlow<PostStatement> = mutableProgress

    /**
     * No replay and an extra buffer of two with DROP_OLDEST, so emitting never suspends; if three
     * actions arrive before the collector takes one, the oldest is dropped. Collected by
     * collectEditorFlow launched in loadOrCreateDraft.
     */
    internal val eventFlow = MutableSharedFlow<PostAction>(0, 2, BufferOverflow.DROP_OLDEST)
    /**
     * Its onMediaChosen, onFilesPicked and onPollClick callbacks are assigned in initEditors, once
     * blocksEditor exists.
     */
    val mediaPicker = MediaPicker(
        context = AppHelpers.getApplicationInstance(),
        scope = viewModelScope,
        configInteractor = configInteractor,
    )

    // Passed to the tag, poll and teaser editors
    internal val changeListener: () -> Unit = { updatePublishButtons() }

    /**
     * Any Throwable, including a missing blog row, falls back to loadOrCreateDraft. Example:
     * postId 42 and a stored draft with a non-null postServerId sets progress to
     * ProgressEvent(_id) and builds no editors; with a null result or null postServerId the draft
     * is loaded or created instead.
     */
    internal suspend fun restoreDraft() {
        try {
            if (postId == null) {
                loadOrCreateDraft()
            } else {
                // The profile's blogUrl is used as the server id for the local blog lookup.
                val blogName = profileRepository.profile.blogUrl
                val blog = appDatabase.blogDao().findBlogByServerId(blogName) ?: throw Exception(
                    "Blog ($blogName) not found"
                )
                val result = draftHolder.filterPostsByServerIds(blog, postId)
                if (result != null && result.entity.postServerId != null) {
                    mutableProgress.value = ProgressEvent(result.entity._id)
                } else {
                    loadOrCreateDraft()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            loadOrCreateDraft()
        }
    }

    /**
     * Given as the callback to both DonationViewModel instances and to AccessEditorState; it
     * recomputes the publish buttons inside viewModelScope.
     */
    private fun onPostAccessChanged() {
        viewModelScope.launch {
            updatePublishButtons()
        }
    }

    /**
     * Creates two separate DonationViewModel instances: accessEditor for the current access and a
     * second one inside deferredAccessEditor. saveDraft and buildState read and write them
     * independently.
     */
    private fun initEditors(blog: Blog) {
        tagListEditor = TagsViewModel(
            blog = blog,
            scope = viewModelScope,
            configInteractor = configInteractor,
            draftRepository = draftRepository,
            onChanged = changeListener,
        )
        accessEditor = DonationViewModel(
            currentBlog = blog,
            scope = viewModelScope,
            configInteractor = configInteractor,
            profileRepository = profileRepository,
            levelRepository = levelRepository,
            createDonation = ::onPostAccessChanged
        )
        deferredAccessEditor = AccessEditorState(
            accessEditor = DonationViewModel(
                currentBlog = blog,
                scope = viewModelScope,
                configInteractor = configInteractor,
                profileRepository = profileRepository,
                levelRepository = levelRepository,
                createDonation = ::onPostAccessChanged
            ),
            editedAccess = ::onPostAccessChanged
        )
        publishButtonsEditor = PublishButtonsHolder { updatePublishButtons() }
        pollEditor = PollViewModel(viewModelScope, changeListener)
        teaserEditor = TeaserViewModel(
            app = app,
            coroutineScope = viewModelScope,
            onlineConfigInteractor = configInteractor,
            uploadInteractor = uploadManager,
            editActionsEditor = ZoneLookup(viewModelScope) { },
            onChanged = changeListener,
        )
        // Both ZoneLookup instances here are built with an empty callback.
        blocksEditor = PostUnitsEditor(viewModelScope, uploadManager, ZoneLookup(viewModelScope) { })
        // Picked media and files go straight into the body units, and the poll entry point goes to
        // addPoll; this wiring needs blocksEditor to be assigned first.
        mediaPicker.onMediaChosen = blocksEditor::addUrl
        mediaPicker.onFilesPicked = blocksEditor::addFilesByUrl
        mediaPicker.onPollClick = ::addPoll
    }

    internal suspend fun loadOrCreateDraft() {
        // Awaited on both the success and the error path, before subState leaves EmptyList.
        val minDelay = MinDelayTimer()
        try {
            val blogTitle = profileRepository.profile.blogUrl
            val blog = appDatabase.blogDao().findBlogByServerId(blogTitle) ?: throw Exception(
                "Blog ($blogTitle) not found"
            )

            // Stored before the draft is fetched because buildState later reads this property
            // instead of the local variable.
            this.blog = blog
            // getOrThrow sends a failed save or create into the catch block, which leaves the
            // editors unbuilt and sets subState to ErrorResult.
            draft = draftHolder.saveBlogContainer(blog, postId).getOrThrow()

            initEditors(blog)
            // The status watcher, the draft loader and the event collector are each launched
            // separately and receive this view model so they can reach its internal members.
            viewModelScope.launch(AppSchedulers.mainDispatcher) {
                draftHolder.watchDraftStatus(this@PostEditorScreenViewModel)
            }
            viewModelScope.launch(AppSchedulers.mainDispatcher) {
                draftHolder.loadDraft(this@PostEditorScreenViewModel)
            }
            viewModelScope.launch {
                eventFlow.collectEditorFlow(this@PostEditorScreenViewModel)
            }

            minDelay.awaitMinDelay()

            // buildState pushes the stored values into every editor and returns the new state;
            // updatePublishButtons runs after it because it reads uiState.value.isUploaded.
            mutableUiState.value = draft.buildState()
            updatePublishButtons()
        } catch (e: Throwable) {
            e.printStackTrace()
            minDelay.awaitMinDelay()
            mutableUiState.value = mutableUiState.value.copy(
                subState = ErrorResult(e)
            )
        }
    }

    /**
     * showActual is true only when the content is uploaded and payment is not selected. Example:
     * isUploaded true with isPayment false gives true, and isPayment true gives false whatever
     * isUploaded is.
     */
    internal fun updatePublishButtons() {
        val showActualInsteadOfPublish = uiState.value.isUploaded &&
                !publishButtonsEditor.getState().isPayment
        publishButtonsEditor.stateFlow.value = publishButtonsEditor.getState().copy(
            showActual = showActualInsteadOfPublish
        )
    }

    /**
     * Suspending handlers are launched in viewModelScope; SecondEvent and addPoll use
     * AppSchedulers.mainDispatcher, while the other launches use the scope's default. IndexAction
     * variants run synchronously on blocksEditor.
     */
    fun handleEvent(event: PostAction) {
        when (event) {
            is InputTitle -> {
                viewModelScope.launch {
                    onTitleChanged(event.value)
                }
            }

            FirstEvent -> {
                addPoll()
            }

            SecondEvent -> {
                viewModelScope.launch(AppSchedulers.mainDispatcher) {
                    onSecondEvent()
                }
            }

            is IndexAction -> {
                when (event) {
                    is DeleteIndex -> {
                        blocksEditor.removeUnit(event.index)
                    }

                    is RetryIndex -> {
                        (blocksEditor.units.getOrNull(event.index) as? PostUnitBlock)?.let {
                            // A null uploadId counts as 0. Example: uploadId 7 with id null marks
                            // UploadFileId(null, 7) as in progress, while uploadId null with id
                            // null marks nothing.
                            val localPreviewId = it.postUnit.uploadId ?: 0L
                            val postServerId = localPreviewId > 0L || it.postUnit.id != null
                            if (postServerId) {
                                blocksEditor.uploadInteractor.markInProgress(
                                    UploadFileId(
                                        it.postUnit.id,
                                        localPreviewId
                                    )
                                )
                            }
                        }
                    }

                    is AddAttachment -> {
                        blocksEditor.insertAttachment(
                            insertIndex = event.index,
                            uri = event.uri,
                        )
                    }

                    is DeleteItem -> {
                        (blocksEditor.units.getOrNull(event.index) as? PostUnitBlock)?.let {
                            // Deletes the preview upload when there is one, then clears all three
                            // preview fields of the same postUnit.
                            it.postUnit.previewUploadId?.let { previewUploadId ->
                                blocksEditor.uploadInteractor.deleteUploadFile(UploadFileId(null, previewUploadId.toLong()))
                            }
                            it.postUnit.previewUploadId = null
                            it.postUnit.previewId = null
                            it.postUnit.preview = null
                            // Puts a new PostUnitBlock around the same postUnit into the slot, so
                            // the list holds a different element, and then notifies listeners of
                            // the change.
                            blocksEditor.units[event.index] = PostUnitBlock(it.postUnit)
                            blocksEditor.notifyUnitChanged()
                        }
                    }

                    is RetryItem -> {
                        (blocksEditor.units.getOrNull(event.index) as? PostUnitBlock)?.let {
                            // Retries only the preview upload, and only when previewUploadId is
                            // set.
                            it.postUnit.previewUploadId?.let { previewUploadId ->
                                blocksEditor.uploadInteractor.markInProgress(UploadFileId(null, previewUploadId.toLong()))
                            }
                        }
                    }
                }
            }

            is ValueAction -> {
                viewModelScope.launch {
                    onValueAction(event)
                }
            }

            is ReactionsStateChange -> {
                viewModelScope.launch {
                    onReactionsChanged(event)
                }
            }

            is DraftAction -> {
                viewModelScope.launch {
                    onDraftAction(event)
                }
            }
        }
    }

    /**
     * Used by FirstEvent and by the media picker's poll entry; it turns the poll on and then saves
     * the draft.
     */
    fun addPoll() {
        viewModelScope.launch(AppSchedulers.mainDispatcher) {
            pollEditor.state.selected.value = true
            saveDraftFromCoroutine()
        }
    }

    /**
     * Builds a new PostDraftEntity rather than changing draft.entity. It copies the identity
     * fields from the current draft and reads every other field back from uiState and the editors.
     */
    fun saveDraft() {
        val state = uiState.value
        val draftSaved = draft
        // Publishing deletes the draft's row; a published draft is not saved again.
        if (appDatabase.postDraftDao().queryById(draftSaved.entity._id) == null) return
        val dayContainerEntity = PostDraftEntity()
        dayContainerEntity._id = draftSaved.entity._id
        dayContainerEntity.postServerId = draftSaved.entity.postServerId
        dayContainerEntity.blogId = draftSaved.entity.blogId
        dayContainerEntity.isPublished = draftSaved.entity.isPublished
        dayContainerEntity.title = state.title
        dayContainerEntity.isCommentsDenied = accessEditor.uiState.commentState.checked
        // The body units are converted through RichToPostUnit before serialization.
        dayContainerEntity.postData = PostContentConverter.serializeUnits(
            postUnits = ArrayList(with(listMapper) { blocksEditor.units.toPostUnits() }),
        )
        // A disabled teaser stores an empty list; an enabled one stores the teaser block followed
        // by the cover unit when a cover is set.
        val teaserBlocks: List<PostUnit> = with(teaserEditor) {
            if (!isTeaserEnabled.value) {
                emptyList()
            } else {
                buildList {
                    addAll(
                        with(listMapper) { listOf(getTeaserState().block).toPostUnits() },
                    )
                    getTeaserState().cover?.let { add(it.postUnit) }
                }
            }
        }
        dayContainerEntity.postTeaserData = PostContentConverter.serializeUnits(
            postUnits = ArrayList(teaserBlocks),
        )
        // The level id is taken from accessEditor.currentBlog, and the same is done for the
        // deferred access below.
        dayContainerEntity.subscriptionLevelId = accessEditor.currentBlog?._id
        // Price is stored only when the selected access payload, cast to SubscriptionFilter, is a
        // payment; otherwise it is zero, which buildState reads back as no prices.
        dayContainerEntity.price = with(accessEditor) {
            if ((uiState.accessSelected.payload as SubscriptionFilter).isPayment()) {
                priceController.state.value.value
            } else {
                BigDecimal.ZERO
            }
        }
        // Advertiser text is kept only while the box is checked; unchecked stores null even if
        // text was typed.
        dayContainerEntity.advertiserInfo = state.containsAdvertisingState.takeIf {
            it.checked
        }?.value
        dayContainerEntity.reactionsDisabled = state.reactionsState.checked
        // Stores the queued date only in queue mode and 0 otherwise; buildState treats 0 as having
        // no publish time.
        dayContainerEntity.publishTime = when {
            publishButtonsEditor.getState().isToQueue -> {
                publishButtonsEditor.dateHolder.state.value.date
            }

            else -> 0L
        }
        dayContainerEntity.tags = tagListEditor.state.tags.toList()
        with(pollEditor.state) {
            dayContainerEntity.poll = PollData(
                enabled = selected.value,
                title = title().text.value,
                options = options.map { it.text.value }.toMutableList(),
                multipleAnswersEnabled = multipleAnswersEnabled.value,
                expirationPeriodEnabled = expirationPeriodEnabled.value,
                expirationPeriod = when {
                    // The expiration date is saved only when the expiration period is enabled;
                    // otherwise null is stored.
                    expirationPeriodEnabled.value -> dateState.value.date
                    else -> null
                },
            )
        }

        var deferredAccessEntity: PostDraftDeferredAccess? = null

        // Deferred access is written only when it has focus and is not locked; in every other case
        // garraLix is set to null, dropping any stored deferred access.
        if (deferredAccessEditor.hasFocus.value && !deferredAccessEditor.isLocked.value) {
            val access = dayContainerEntity.garraLix ?: PostDraftDeferredAccess()
            with(deferredAccessEditor.accessEditor) {
                access.price = if ((uiState.accessSelected.payload as SubscriptionFilter).isPayment()) {
                    priceController.state.value.value
                } else {
                    BigDecimal.ZERO
                }
                access.isCommentsDenied = uiState
                    .commentState.checked
                access.applyTime = deferredAccessEditor.changeTracker.state.value.date
                access.subscriptionLevelId = currentBlog?._id
            }
            deferredAccessEntity = access
        }

        dayContainerEntity.garraLix = deferredAccessEntity

        // draft is replaced with the new entity before the row is written, so later saves copy
        // their identity fields from it.
        dayContainerEntity.updateAt = System.currentTimeMillis()
        draft = SaveResult(dayContainerEntity)
        draftHolder.database.postDraftDao().saveRow(dayContainerEntity)
    }

    /**
     * Requires blog and every editor to be initialized. It loads the stored draft into each
     * sub-editor and returns a copy of the current ui state with its fields filled in, keeping
     * isUploaded as it was.
     */
    private fun SaveResult.buildState(): PostEditorState {
        val blog = blog
        // isAlien both locks the deferred access editor and turns the teaser off below.
        val isAlien = BlogFeatureFlag.IS_ALIEN in blog.attributes
        val draft = entity
        val updatedDeferredAccess = draft.garraLix
        val value = uiState.value
        val postUnits = PostContentConverter.parseStoredContent(draft.postData)

        accessEditor.updatePrices(
            hasComments = draft.isCommentsDenied,
            level = draft.subscriptionLevelId,
            prices = when {
                // Example: a stored price of 0 gives an empty map, and a price of 5 gives a single
                // entry mapping the profile currency to 5.
                draft.price.isZero() -> emptyMap()
                else -> mapOf(accessEditor.profileRepository.profile.currency to draft.price)
            },
            isAlien = isAlien,
        )
        // Deferred access counts as active exactly when the draft has a stored deferred-access
        // entity.
        deferredAccessEditor.hasFocus.value = updatedDeferredAccess != null
        deferredAccessEditor.isLocked.value = isAlien
        when {
            updatedDeferredAccess == null -> {
                deferredAccessEditor.changeTracker.resetToNow()
            }

            else -> {
                deferredAccessEditor.changeTracker.applyDateMillis(updatedDeferredAccess.applyTime)
                deferredAccessEditor.accessEditor.updatePrices(
                    hasComments = updatedDeferredAccess.isCommentsDenied,
                    level = updatedDeferredAccess.subscriptionLevelId,
                    prices = when {
                        updatedDeferredAccess.price.isZero() -> emptyMap()
                        else -> mapOf(
                            deferredAccessEditor.accessEditor.profileRepository.profile.currency to
                                    updatedDeferredAccess.price
                        )
                    },
                    isAlien = isAlien
                )
            }
        }

        teaserEditor.setDraft(draft)

        // The teaser is on only for non-alien blogs where the current access, or an active
        // deferred access, is payment or subscription.
        teaserEditor.isTeaserEnabled.value = !isAlien && (
                accessEditor.isPaymentOrSubscription
                        || (deferredAccessEditor.hasFocus.value &&
                        deferredAccessEditor.accessEditor.isPaymentOrSubscription))

        // A published draft's publish time is ignored, so its date holder is reset to now.
        val publishTime = if (draft.isPublished) null else draft.publishTime
        // A null or empty server id means a new post; otherwise isPublished chooses between
        // published and delayed publication.
        publishButtonsEditor.status = when {
            draft.postServerId.isNullOrEmpty() -> PostStatus.NEW_POST
            draft.isPublished -> PostStatus.IS_PUBLISHED
            else -> PostStatus.DELAYED_PUBLICATION
        }
        // Example: publishTime 0 or null resets the date holder to now and calls
        // updateButtons(false); a positive time is applied to the holder and updateButtons(true)
        // is called.
        val hasPublishTime = publishTime != null && publishTime > 0L
        if (hasPublishTime) {
            publishButtonsEditor.dateHolder.applyDateMillis(publishTime)
        } else {
            publishButtonsEditor.dateHolder.resetToNow()
        }
        publishButtonsEditor.updateButtons(hasPublishTime)
        tagListEditor.state = tagListEditor.state.copy(
            tags = draft.tags.toSet()
        )
        val poll = draft.poll
        with(pollEditor.editorState) {
            selected.value = poll.enabled
            title().text.value = poll.title
            options.clear()
            // At least two answer fields are always shown
            for (index in 0 until maxOf(poll.options.size, 2)) {
                // Example: stored options ["a"] give two fields, "a" and an empty one; three
                // stored options give three fields.
                options.add(PollOption(poll.options.getOrNull(index) ?: ""))
            }
            // Both limits use the stored option count, not the number of fields shown: more
            // options can be added below 10, and options can be deleted above 2.
            canAddOption.value = poll.options.size < 10
            canDeleteOption.value = poll.options.size > 2
            multipleAnswersEnabled.value = poll.multipleAnswersEnabled
            expirationPeriodEnabled.value = poll.expirationPeriodEnabled
        }
        pollEditor.dateHolder.applyDateMillis(poll.expirationPeriod)
        pollEditor.updateSubtitle()

        val blockUnits = mediaMapper.convert(postUnits)
        // Links the body editor to this draft's local id before the units are replaced.
        blocksEditor.draftId = draft._id
        blocksEditor.units.clear()
        // An empty body still gets one EditPostTextBlock, so units is never empty after loading.
        if (blockUnits.isNotEmpty()) {
            blocksEditor.units.addAll(blockUnits)
        } else {
            blocksEditor.units.add(EditPostTextBlock())
        }

        // A null title becomes an empty string, and advertising counts as checked when the stored
        // text is not blank. maxCount comes from the online config, which is cast to
        // OnlineConfigV1. subState ChatMessageResult(Unit) ends the loading state.
        return value.copy(
            title = draft.title ?: "",
            containsAdvertisingState = ContainsAdvertisingState(
                value = draft.advertiserInfo ?: "",
                maxCount = (configInteractor.onlineConfigVersionFlow.value as OnlineConfigV1).publisher.advertising.maxCount,
                checked = draft.advertiserInfo.isNullOrBlank().not()
            ),
            reactionsState = value.reactionsState.copy(
                checked = draft.reactionsDisabled,
            ),
            subState = ChatMessageResult(Unit),
        )
    }

    override fun onEvent(event: Any) {
        // Any event that is not a PostAction throws ClassCastException at this cast.
        handleEvent(event as PostAction)
    }

    override fun onCleared() {
        // Skipped when loading never set draft, for example on the ProgressEvent path. Scheduling
        // still uses the draft's local id even when saveDraft returned early because the row was
        // gone.
        if (::draft.isInitialized) {
            saveDraft()
            PostDraftScheduler.schedule(draft.entity._id)
        }
        super.onCleared()
    }

}
