package feed.coroutines

import androidx.room.CoroutinesRoom
import app.common.state.MinDelayTimer
import app.coroutines3.ContainerRepository
import feed.state.FeedEmptyState
import java.util.concurrent.Callable
import to.telnetor.android.ui.feed.viewmodels.FeedScreenViewModel

/**
 * Загрузка ленты без контента:
 *   текущие авторы с индикатором загрузки → загрузка контейнеров (не быстрее 600 мс)
 *   → подписка на авторов из БД
 */
class FeedLoadAuthorsCoroutine(
    private val viewModel: FeedScreenViewModel
) {
    private val feedLoader: ContainerRepository get() = viewModel.feedLoader

    suspend fun run() {
        // Started before the load, so the 600 ms minimum counts from here and includes the load
        // time.
        val authorsLoadTimer = MinDelayTimer(600)
        // Пока идёт загрузка, показываем уже известных авторов
        val authors = (viewModel.feedState.value as FeedEmptyState).authors
        viewModel.feedState.value = FeedEmptyState(authors = authors, isProgress = true)
        feedLoader.loadContainers()
        authorsLoadTimer.awaitMinDelay()
        // Следим за изменениями таблицы авторов
        val db = feedLoader.db
        // Room emits once and again on every change to the authors table, so this collect keeps
        // running until the coroutine is cancelled.
        CoroutinesRoom.createFlow(db, false, arrayOf(db.authorDao().tableName()), Callable { feedLoader.getAuthors() })
            .collect { authors ->
                viewModel.feedState.value = FeedEmptyState(authors = authors, isProgress = false)
            }
    }
}
