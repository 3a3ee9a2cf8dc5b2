/*
 * Marks this chat's dialog as subscribed in the repository, then on success navigates to the
 * finished-chat screen on the main dispatcher, or shows a load error on failure.
 */
package app.chat.actions

import androidx.lifecycle.viewModelScope
import concurrency.AppSchedulers
import kotlinx.coroutines.launch
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel

internal suspend fun ChatScreenViewModel.`chatInitCoroutine`() {
  val dialogLocalId = chatId.localId
  val result = chatRepository.setSubscribedByUserId(dialogLocalId, isSubscribed = true)
  result.onSuccess {
    // Read once here, so the launched coroutine navigates with the value current at success time.
    val id = chatScreenId
    viewModelScope.launch(AppSchedulers.mainDispatcher) {
      chatNavigator.goToChatFinished(id)
    }
  }.onFailure {
    showLoadError(it)
  }
}
