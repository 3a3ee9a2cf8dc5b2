package to.telnetor.android.ui.components.poll

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 1) Сингл - при нажатии мы сразу отправляем выбор на сервер
 *
 * 2) Мульти - мы просто предлагаем выбрать ответы, а потом нажать "проголосовать"
 */
internal suspend fun PollAsyncState.checked(optionId: Long) {
  val state = state ?: return

  // Multiple choice only toggles locally; single choice sends at once. Does nothing while scope is
  // null.
  if (state.isMultiple) {
    val currentIds = state.answerEntityIds
    val isExist = currentIds.contains(optionId)
    val newIds =
      if (isExist) currentIds.minus(optionId)
      else currentIds.plus(optionId)
    setState(state.copy(answerEntityIds = newIds))
  } else {
    scope?.launch(Dispatchers.Default) { singleChecked(optionId) }
  }
}
