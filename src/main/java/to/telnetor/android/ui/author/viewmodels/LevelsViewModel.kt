/*
 * Drives a subscription levels screen for one blog. Events from onEvent go to the subscription
 * interactor in coroutines on background dispatchers, and loadLevels cancels any earlier load
 * before starting the next. Construction starts a subscription sync, a levels sync through the
 * posts repository and a first load, and all three run concurrently. The screen reads state and an
 * effect StateFlow, which holds the last effect until another replaces it.
 */
package to.telnetor.android.ui.author.viewmodels

import androidx.lifecycle.viewModelScope
import author.LevelsState
import app.cache.entities.BlogIdImpl as BlogId
import blog.LevelFlag
import content.ContentRepository
import app.ui.helpers.AppHelpers as ServiceLocator
import dimens.EventHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import loading.Idle
import mapping.UiMapper
import navigation.Navigator
import app.data.posts.PostsRepository
import screens.CancelClick
import screens.LevelAction
import screens.LevelSelected
import screens.LevelsEvent
import screens.NoLevelsEffect
import screens.Retry
import screens.SyncLevels
import to.telnetor.android.App
import to.telnetor.android.domain.interactors.SubscriptionInteractor
import to.telnetor.android.ui.BaseViewModel
import to.telnetor.android.utils.diagnostics.ScreenName

@ScreenName("LevelsScreen")
class LevelsViewModel(
    blogId: BlogId,
    application: App,
) : BaseViewModel(), EventHandler<LevelsEvent> {

    /**
     * Written from event handlers and init, so a Retry cancels the load started at construction.
     */
    private var loadJob: Job? = null
    val blogId: BlogId = blogId
    private val application: App = application
    private val navigator: Navigator = ServiceLocator.navigator()
    private val subscriptionInteractor = SubscriptionInteractor(ServiceLocator.api(), ServiceLocator.database())
    internal val mapper = UiMapper(6)
    private val postsRepository = PostsRepository(
        ServiceLocator.database(),
        ServiceLocator.api(),
        ServiceLocator.downloader(),
        ContentRepository(ServiceLocator.api(), ServiceLocator.database()),
    )

    private val _state = MutableStateFlow(LevelsState(emptyList(), "", false, Idle))
    val state: StateFlow<LevelsState> = _state
    /**
     * Starts at NoLevelsEffect, and CancelClick sets it back; as a StateFlow it replays the
     * current effect to each new collector.
     */
    private val _effect = MutableStateFlow<Any>(NoLevelsEffect)
    val effect: StateFlow<Any> = _effect

    /**
     * The two syncs and the first load are separate coroutines, so the order in which they finish
     * is not fixed.
     */
    init {
        viewModelScope.launch(Dispatchers.Default) { subscriptionInteractor.sync(this@LevelsViewModel.blogId) }
        viewModelScope.launch(Dispatchers.Default) { postsRepository.syncLevels(this@LevelsViewModel.blogId) }
        loadLevels(blogId)
    }

    override fun onEvent(event: LevelsEvent) {
        when (event) {
            is SyncLevels -> {
                viewModelScope.launch(Dispatchers.Default) { subscriptionInteractor.sync(blogId) }
            }
            is LevelSelected -> {
                val levelId = event.levelId
                // The level id is read before launching, so the coroutine uses the event's value.
                viewModelScope.launch(Dispatchers.IO) { subscriptionInteractor.selectLevel(blogId, levelId) }
            }
            is LevelAction -> {
                viewModelScope.launch { subscriptionInteractor.applyAction(blogId, event) }
            }
            CancelClick -> {
                viewModelScope.launch(Dispatchers.Default) { _effect.value = NoLevelsEffect }
            }
            // Reloads the constructor's blog through the same cancel-then-launch path.
            Retry -> loadLevels(blogId)
        }
    }

    fun loadLevels(blogId: BlogId) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.Default) { subscriptionInteractor.loadLevels(blogId) }
    }

    // True when the level stands before the last purchased one
    fun isLevelBelowPurchased(levelId: String): Boolean {
        // Int.MIN_VALUE marks "not found". A duplicate id keeps its last index, and the last
        // purchased level wins. With levels A, B (purchased), C: A gives 0 < 1, true; B gives 1 <
        // 1, false; C false; with nothing purchased, always false.
        var idxRenewal = Int.MIN_VALUE
        var idxCommon = Int.MIN_VALUE
        for ((idx, levelHolder) in _state.value.levels.withIndex()) {
            if (levelHolder.id == levelId) {
                idxRenewal = idx
            }
            if (levelHolder.flags.has(LevelFlag.IS_PURCHASED)) {
                idxCommon = idx
            }
        }
        return idxRenewal >= 0 && idxCommon >= 0 && idxRenewal < idxCommon
    }
}
