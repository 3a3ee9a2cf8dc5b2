/*
 * Backs a screen of one blog's targets. Construction starts a targets sync and a first load
 * through the targets interactor, and Retry repeats the load, cancelling any in flight. A target
 * click publishes an OpenTarget effect through a StateFlow, which keeps that effect for later
 * collectors until another replaces it.
 */
package to.telnetor.android.ui.author.viewmodels

import androidx.lifecycle.viewModelScope
import author.TargetsState
import app.cache.entities.BlogIdImpl as BlogId
import app.ui.helpers.AppHelpers as ServiceLocator
import dimens.EventHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import loading.Idle
import mapping.UiMapper
import screens.NoTargetsEffect
import screens.OpenTarget
import screens.TargetClick
import screens.TargetsEvent
import screens.TargetsRetry
import to.telnetor.android.App
import to.telnetor.android.domain.interactors.TargetsInteractor
import to.telnetor.android.ui.BaseViewModel

class TargetViewModel(
    blogId: BlogId,
    application: App,
) : BaseViewModel(), EventHandler<TargetsEvent> {

    private var loadJob: Job? = null
    val blogId: BlogId = blogId

    /**
     * Runs before the interactor, mapper and flows below exist, since init blocks and initializers
     * run in declaration order.
     */
    init {
        ServiceLocator.navigator()
    }

    private val targetsInteractor = TargetsInteractor(ServiceLocator.api(), ServiceLocator.database())
    internal val mapper = UiMapper(7)

    private val _state = MutableStateFlow(TargetsState(emptyList(), emptyList(), Idle))
    val state: StateFlow<TargetsState> = _state
    private val _effect = MutableStateFlow<Any>(NoTargetsEffect)
    val effect: StateFlow<Any> = _effect

    /**
     * Runs after the fields above are set; the sync and the first load run concurrently.
     */
    init {
        viewModelScope.launch(Dispatchers.Default) { targetsInteractor.syncTargets(this@TargetViewModel.blogId) }
        loadTargets(blogId)
    }

    override fun onEvent(event: TargetsEvent) {
        when (event) {
            is TargetClick -> {
                // Throws when the blog has no server id, before any effect is set.
                val serverId = blogId.serverId!!
                _effect.value = OpenTarget(serverId, event.targetId)
            }
            TargetsRetry -> loadTargets(blogId)
        }
    }

    /**
     * Cancelling first leaves only the latest coroutine of loadTargets active.
     */
    fun loadTargets(blogId: BlogId) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.Default) { targetsInteractor.loadTargets(blogId) }
    }
}
