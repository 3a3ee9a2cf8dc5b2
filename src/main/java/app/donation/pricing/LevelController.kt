/*
 * Keeps a blog's levels and the selected one in Compose state. Construction launches two
 * coroutines on the main dispatcher. One collects the levels flow and rebuilds the items on every
 * emission, while the other asks once for a refresh and stores the outcome in subState.
 * selectLevel picks a level by id; when no items have arrived yet, it stores the pick as
 * pendingAction for the collector to run after its next emission.
 */
package app.donation.pricing

import androidx.compose.runtime.mutableStateOf
import concurrency.AppSchedulers
import app.cache.entities.Blog
import app.cache.entities.Level
import app.ui.common2.TextString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import post.state.Item
import post.state.LevelsState
import app.feed2.ChatMessageResult
import app.feed2.EmptyList
import app.feed2.ErrorResult
import app.feed2.SubState
import app.ui.common2.ResourceString
import to.telnetor.android.domain.interactors.LevelRepository

class LevelController(
    private val blogId: Blog,
    coroutineScope: CoroutineScope,
    private val levelInteractor: LevelRepository,
    val onChanged: () -> Unit
) {

    /**
     * Placeholder selection that stays in place until levels arrive, and again whenever the list
     * is empty.
     */
    val defaultLevel = Item(title = ResourceString(2131952599), description = null, payload = Level())

    val currentState get() = state.value
    val state = mutableStateOf(LevelsState(defaultLevel, listOf(), EmptyList))

    private var loadJob: Job? = null
    private var collectJob: Job? = null

    // Deferred until the first list of levels has been received
    private var pendingAction: (() -> Unit)? = null

    init {
        loadJob?.cancel()
        loadJob = coroutineScope.launch(AppSchedulers.mainDispatcher) {
            levelInteractor.levelsFlow(blogId).filterNotNull().collectLatest { rows ->
                // Each level is offered under its name, with the level itself as the payload.
                val levels = rows.map { Item(title = TextString(it.name), description = null, payload = it) }
                // An empty list falls back to the placeholder, and a selection still on the
                // placeholder moves to the first level. Any other selection keeps the existing
                // Item, even when the new list no longer contains it.
                val selected = when {
                    levels.isEmpty() -> defaultLevel
                    currentState.selected == defaultLevel -> levels.first()
                    else -> currentState.selected
                }
                state.value = currentState.copy(selected = selected, items = levels)

                // Runs after the items are stored so that its lookup sees them. It is cleared
                // after one run, so if that emission was empty the deferred pick is lost.
                pendingAction?.invoke()
                pendingAction = null
            }
        }

        collectJob?.cancel()
        collectJob = coroutineScope.launch(AppSchedulers.mainDispatcher) {

            // A failed refresh becomes ErrorResult; success becomes ChatMessageResult(Unit).
            val subState = levelInteractor.refreshLevels(blogId, true, false)
                .exceptionOrNull()?.let {
                    ErrorResult(it)
                } ?: ChatMessageResult(Unit)

            // Only subState changes here; items and selection come solely from the collector.
            state.value = currentState.copy(subState = subState)
        }
    }

    fun selectLevel(id: Long?) {
        // A null id, or the id already selected, leaves everything unchanged. The casts hold
        // because the placeholder and every loaded item carry a Level.
        if (id == null || (currentState.selected.payload as Level)._id == id) return

        // An id that matches no item leaves the selection unchanged, and onChanged is not called
        // here.
        val dispatchAction: () -> Unit = {
            currentState.items.firstOrNull { (it.payload as Level)._id == id }?.let {
                state.value = currentState.copy(selected = it)
            }
        }

        if (currentState.items.isEmpty()) {
            // Only the latest deferred pick is kept; a later call replaces an earlier one.
            pendingAction = dispatchAction
        } else {
            dispatchAction()
        }
    }
}
