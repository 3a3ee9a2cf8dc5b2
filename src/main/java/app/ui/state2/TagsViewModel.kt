/*
 * Keeps one blog's tag editor state in Compose state and fills its options from a database search.
 * Construction sets the tag limit from the online config and starts a search. It then saves the
 * blog and searches again if the save succeeds.
 */
package app.ui.state2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import concurrency.AppSchedulers
import app.cache.entities.Blog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import to.telnetor.android.core.configs.OnlineConfigV1
import to.telnetor.android.core.configs.TagsConfig
import to.telnetor.android.domain.interactors.BlogPostsInteractor
import to.telnetor.android.domain.interactors.OnlineConfigRepository

class TagsViewModel(
  private val blog: Blog,
  private val scope: CoroutineScope,
  configInteractor: OnlineConfigRepository,
  private val draftRepository: BlogPostsInteractor,
  private val onChanged: () -> Unit
) {
  @Volatile
  private var lastRequestId: Int = -1

  private var initJob: Job? = null

  private var searchJob: Job? = null

  private val suggestionsFlow = MutableStateFlow(TagListData(emptyList()))

  private val stateHolder: MutableState<TagListState> =
    mutableStateOf(TagListState("", emptySet(), emptyList(), 0, true))

  val suggestions = suggestionsFlow

  /**
   * Read once at construction from the config's current value, so later config updates do not
   * change the limit.
   */
  private val tagsConfig: TagsConfig = (configInteractor.onlineConfigVersionFlow.value as OnlineConfigV1).tags

  init {
    // state has no backing field and is declared below, so this goes to stateHolder, which is
    // already initialised above.
    stateHolder.value = stateHolder.value.copy(maxCountTags = tagsConfig.maxCount)
    searchTags()
    initJob?.cancel()
    // On the main dispatcher, the second search runs only after saveBlogContainer succeeds. On
    // failure, the options from the first search remain.
    initJob = scope.launch(AppSchedulers.mainDispatcher) {
      draftRepository.saveBlogContainer(blog)
        .onSuccess {
          searchTags()
        }
    }
  }

  fun addTag(tag: String) {
    val newTagSet = state.tags + tag
    state = state.copy(
      tags = newTagSet,
      enabled = newTagSet.size < tagsConfig.maxCount
    )
    onChanged()
  }

  var state: TagListState
    get() = stateHolder.value
    set(value) { stateHolder.value = value }

  fun searchTags() {
    // Cancelling the earlier job keeps an older, slower search from overwriting a newer one's
    // options.
    searchJob?.cancel()
    searchJob = scope.launch(AppSchedulers.mainDispatcher) {
      try {
        val query = state.text.trim()
        val tags = draftRepository.appDatabase.tagDao().searchTagsByBlog(state.text, blog._id)
        ensureActive()
        // The typed query is offered as an option too, ahead of the found tags
        var queryFound = false
        val options = mutableListOf<String>()
        // For query "cat", found tags "Cats" and "cat" give options Cats, cat. Only "Cats" gives
        // cat, Cats. No found tags gives just cat.
        if (tags.isEmpty() && query.isNotEmpty()) {
          options.add(query)
        } else {
          tags.forEach { tag ->
            options.add(tag.title)
            // queryFound keeps the query from being inserted when a found tag already matches it.
            if (query.equals(tag.title, ignoreCase = true)) {
              queryFound = true
            }
          }
          if (!queryFound && query.isNotEmpty()) {
            options.add(0, query)
          }
        }
        coroutineContext.ensureActive()
        state = state.copy(optionTags = options.toList())
      } catch (e: Throwable) {
        e.printStackTrace()
      }
    }
  }
}
