/*
 * Holds the state of a post filter screen (level, post type, tags, date period and search query)
 * in a MutableStateFlow that changes in response to events passed to accept. Most events copy the
 * current state with one section changed and emit the copy from a coroutine on the given scope.
 * Tags and levels load in separate jobs, and each job cancels its previous run before starting.
 * Tag load results go to a separate tags flow. Apply turns the view state into an
 * AuthorFilterState result and then sends a one-shot event, while Cancel sends only the one-shot
 * event.
 */
package app.blog.tags

import app.cache.entities.SyncableEntity
import app.cache.entities.Tag
import app.pririnex.log.CrashReporter
import app.compose.DatePeriodViewState
import app.compose.LevelViewState
import app.compose.PostTypeFilterViewState
import app.compose.TagsFilterViewState
import app.coroutines.AppCoroutineScope
import app.feed2.ChatMessageResult
import app.feed2.EmptyList
import app.feed2.ErrorResult
import app.tags.TagsViewState
import app.ui.common2.ContentRenderer
import app.ui.common2.ResourceString
import app.ui.compose2.wrapString
import app.ui.helpers.AppHelpers
import app.ui6.RadioItem
import concurrency.AppSchedulers
import dimens.EventHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import to.telnetor.android.R
import to.telnetor.android.domain.interactors.BlogPostsInteractor
import to.telnetor.android.domain.interactors.LevelRepository

/**
 * isEditable only decides whether the query field is shown, through isShowQuery in the initial
 * state.
 */
class PostTagsViewModel(
    private val blogId: SyncableEntity,
    private val postTagsIds: List<Long>,
    private val coroutineScope: AppCoroutineScope,
    private val isEditable: Boolean
) : EventHandler<FilterEvent> {
    private val tagsInteractor = BlogPostsInteractor(AppHelpers.getUserRepository(), AppHelpers.getAppDatabase())
    private val postsInteractor =
        LevelRepository(AppHelpers.getUserRepository(), AppHelpers.getAppDatabase())

    /**
     * Starts with no tags and an EmptyList sub-state. reloadTags replaces it: it keeps the old tag
     * list while loading and swaps only the sub-state on failure.
     */
    private val tagsState = MutableStateFlow(TagsViewState(emptyList(), EmptyList))
    val tagsViewState get() = tagsState

    /**
     * Built during construction, so createInitialState can read isEditable, which is a constructor
     * property and is already set.
     */
    private val _state: MutableStateFlow<AuthorFilterViewState> =
        MutableStateFlow(createInitialState())
    val state get() = _state

    // Conflated: only the latest one-shot event is kept until collected
    private val eventChannel = Channel<FilterSingleEvent>(Channel.CONFLATED)
    val eventFlow = eventChannel.receiveAsFlow()

    /**
     * Keeps its default value until Apply or RequestState builds a result from the current view
     * state.
     */
    private val _result = MutableStateFlow(AuthorFilterState())
    val result get() = _result

    /**
     * Each job is kept so that starting a new load or add cancels the one still running.
     */
    private var reloadJob: Job? = null
    private var addTagsJob: Job? = null
    private var refreshJob: Job? = null

    /**
     * Adds to a Set, so a tag equal to one already selected does not create a duplicate. The tags
     * summary text is left unchanged here.
     */
    fun addTag(tag: Tag) {
        coroutineScope.launch {
            val selectedTags = state.value.tags.selectedTags + setOf(tag)
            state.emit(
                state.value.run {
                    copy(tags = tags.copy(selectedTags = selectedTags))
                }
            )
        }
    }

    /**
     * The post type starts on the default item with payload false, and the level section has no
     * items until they are loaded.
     */
    private fun createInitialState(): AuthorFilterViewState {
        return AuthorFilterViewState(
            query = "",
            level = LevelViewState(
                title = ResourceString(R.string.filter_level_title),
                text = ResourceString(R.string.filter_level_text),
                enabled = true,
                items = emptyList(),
                selectedItem = null,
                subState = EmptyList
            ),
            postTypes = PostTypeFilterViewState(
                title = ResourceString(R.string.filter_post_types_title),
                text = ResourceString(R.string.filter_post_types_default_item),
                enabled = true,
                items = listOf(
                    RadioItem(
                        label = ResourceString(R.string.filter_post_types_default_item),
                        payload = false
                    ),
                    RadioItem(
                        label = ResourceString(R.string.filter_free_post_types_item),
                        payload = true
                    )
                ),
                selectedItem = RadioItem(
                    label = ResourceString(R.string.filter_post_types_default_item),
                    payload = false
                )
            ),
            tags = TagsFilterViewState(
                title = ResourceString(R.string.filter_tags_title),
                text = ResourceString(R.string.filter_tags_default_text)
            ),
            period = DatePeriodViewState(
                title = ResourceString(R.string.filter_period_title),
                text = ResourceString(R.string.filter_period_default_text)
            ),
            isShowQuery = isEditable
        )
    }

    override fun accept(event: FilterEvent) {
        when (event) {
            is Period -> coroutineScope.launch {
                val newPeriod =
                    state.value.period.copy(fromDate = event.from, toDate = event.to)
                state.emit(state.value.copy(period = newPeriod))
            }
            is ClearPeriodEvent -> coroutineScope.launch {
                state.emit(state.value.run {
                    copy(period = period.copy(fromDate = null, toDate = null))
                })
            }
            is TagsChanged -> coroutineScope.launch {
                state.emit(state.value.run {
                    copy(tags = tags.copy(selectedTags = event.tags, text = buildTagsSummary(event.tags)))
                })
            }
            is SelectPeriodEvent -> coroutineScope.launch {
                // Marks as selected only the level item whose payload equals the event item's
                // payload, and clears every other item. If the items list is null, it stays null.
                state.emit(state.value.run {
                    copy(
                        level = level.copy(
                            selectedItem = event.item,
                            items = level.items?.map {
                                RadioItem(
                                    label = it.label,
                                    payload = it.payload,
                                    selected = it.payload == event.item.payload
                                )
                            }
                        )
                    )
                })
            }

            FilterEvent.RetryLoadTags -> reloadTags(blogId, true)
            FilterEvent.RetryLoadLevels -> refreshPosts(blogId, true)
            // Re-emits the current tags and view state and rebuilds the result from the snapshot
            // s, so collectors receive values again. This runs on the default dispatcher.
            FilterEvent.RequestState -> coroutineScope.launch(AppSchedulers.defaultDispatcher) {
                val s = state.value
                tagsState.emit(tagsState.value)
                val searchResult = buildResult(s)
                state.emit(s)
                _result.emit(searchResult)
            }
            // Runs on the caller's thread with no coroutine. The result is set before the event is
            // sent, so a collector reacting to the event can already read the new result.
            FilterEvent.Apply -> {
                _result.value = buildResult(state.value)
                eventChannel.trySend(AuthorFilterSingleEvent)
            }
            is SearchQueryChanged -> coroutineScope.launch {
                val query = event.query
                state.emit(state.value.copy(query = query))
            }
            FilterEvent.Cancel -> {
                eventChannel.trySend(CancelAuthorFilter)
            }
        }
    }

    /**
     * onlyAllowed is false for the default post type item and true for the free item. tagsIds is
     * null when no tag is selected rather than an empty set. Tags without a serverId are dropped,
     * so two selected tags that both lack an id give an empty set, not null.
     */
    private fun buildResult(filterViewState: AuthorFilterViewState): AuthorFilterState {
        val tags = filterViewState.tags.selectedTags
        val query = filterViewState.query
        return AuthorFilterState(
            searchQuery = query,
            onlyAllowed = filterViewState.postTypes.selectedItem?.payload as Boolean?,
            levelId = (filterViewState.level.selectedItem?.payload as app.cache.entities.Level?)?.serverId,
            fromTs = filterViewState.period.fromDate,
            toTs = filterViewState.period.toDate,
            tagsIds = if (tags.isNotEmpty()) tags.mapNotNull { it.serverId }.toSet() else null
        )
    }

    /**
     * For example, no tags gives the default text, one tag gives its title, and three tags gives
     * the selected-count format with the argument 3.
     */
    private fun buildTagsSummary(tags: Set<Tag>): ContentRenderer = when (tags.size) {
        0 -> ResourceString(R.string.filter_tags_default_text)
        1 -> tags.first().title.wrapString()
        else -> ResourceString(
            R.string.filter_tags_selected_format,
            args = arrayOf(tags.size)
        )
    }

    /**
     * Resets the level sub-state to EmptyList before loading. Each emission of the load flow is
     * then handed to LoadTagsAction together with this view model, which applies it.
     */
    private fun refreshPosts(blogId: SyncableEntity, forceRefresh: Boolean) {
        refreshJob?.cancel()
        refreshJob = coroutineScope.launch(AppSchedulers.defaultDispatcher) {
            state.emit(
                state.value.run {
                    copy(
                        level = level.copy(
                            subState = EmptyList
                        )
                    )
                }
            )
            postsInteractor.load(
                forceRefresh,
                blogId
            ).collect { LoadTagsAction(this@PostTagsViewModel, it).update() }
        }
    }

    /**
     * On success the tags section is enabled only when at least one tag came back. On failure the
     * error is reported and the previous tags are kept alongside an ErrorResult.
     */
    private fun reloadTags(blogId: SyncableEntity, forceRefresh: Boolean) {
        reloadJob?.cancel()
        reloadJob = coroutineScope.launch(AppSchedulers.defaultDispatcher) {
            tagsState.emit(TagsViewState(tagsState.value.tags, EmptyList))
            tagsInteractor.load(forceRefresh, blogId).collect { tagsResult ->
                tagsResult.onSuccess { loadedTags ->
                    tagsState.emit(
                        TagsViewState(
                            tags = loadedTags,
                            subState = ChatMessageResult(Unit)
                        )
                    )
                    state.emit(state.value.run {
                        copy(tags = tags.copy(enabled = loadedTags.isNotEmpty()))
                    })
                }.onFailure { t ->
                    CrashReporter.reportWithFilter(t)
                    tagsState.emit(TagsViewState(tagsState.value.tags, ErrorResult(t)))
                }
            }
        }
    }

    /**
     * An empty id list returns before cancelling, so an earlier add job keeps running. Each
     * matching tag goes through addTag, which launches its own coroutine for every tag.
     */
    fun addPostTags(blogId: SyncableEntity, postsTagsIds: List<Long>) {
        if (postsTagsIds.isEmpty()) return
        addTagsJob?.cancel()
        addTagsJob = coroutineScope.launch(AppSchedulers.defaultDispatcher) {
            tagsInteractor.filterPostsByServerIds(blogId, postsTagsIds).forEach {
                addTag(it)
            }
        }
    }
}
