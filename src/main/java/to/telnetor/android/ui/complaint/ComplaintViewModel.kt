package to.telnetor.android.ui.complaint

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.SavedStateHandle
import app.reactions2.ComplaintObject
import complaintstate.CloseAction
import app.complaint.ComplaintUiState
import helpers.AppHelpers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import app.resources2.ResourceAccessor
import statekeys.complaintKey
import to.telnetor.android.ui.BaseViewModel

class ComplaintViewModel(
   savedStateHandle: SavedStateHandle
) : BaseViewModel() {

   private val userState = AppHelpers.getAuthSession()

   private val complaintCache = LinkedHashMap<ComplaintObject, Job>()
   private val complaintStore = AppHelpers.getUserRepository()
   private val stateStore = ResourceAccessor(this, savedStateHandle)

   private val events = Channel<Any>(Channel.CONFLATED)
   val eventFlow = events.receiveAsFlow()


   /**
    * One flow is kept per complaint key, so repeated calls return the same flow.
    */
   fun observeComplaint(complaintObject: ComplaintObject): StateFlow<ComplaintUiState> {
      val key = complaintObject.complaintKey()
      val cached = stateStore.stateFlows[key]
      if (cached != null) {
         return cached
      }

      val savedStateHandle = stateStore.savedStateHandle
      val stateKey = complaintObject.complaintKey()
      val savedState = savedStateHandle.get<ComplaintUiState>(stateKey)
      val owner = stateStore.owner
      // A restored state still marked as sending, with no running send job, is closed silently
      if (savedState != null && savedState.isSending) {
         val job = owner.complaintCache[complaintObject]
         // A missing or finished job means that send can never complete.
         if (job == null || !job.isActive) {
            savedStateHandle[stateKey] = savedState.copy(
               isSending = false,
               closeAction = CloseAction.SILENTLY_CLOSE
            )
         }
      }

      val userName = owner.userState.profile.userName
      // A missing email becomes an empty string.
      val email = owner.userState.profile.email.orEmpty()
      // Name and email are prefilled with the cursor at the end; for "Ann" that is TextRange(3,
      // 3).
      val initialState = ComplaintUiState(
         userName = TextFieldValue(userName, TextRange(userName.length, userName.length)),
         null,
         false,
         userEmail = TextFieldValue(email, TextRange(email.length, email.length)),
         null,
         false,
         null,
         TextFieldValue(),
         null,
         false,
         false,
         false,
         false,
         null
      )
      // The initial state is used only when nothing is saved under the key; a restored state wins.
      val stateFlow = savedStateHandle.getStateFlow(stateKey, initialState)
      stateStore.stateFlows[key] = stateFlow
      return stateFlow
   }

   /**
    * Returns null and leaves the handle unchanged when no state is stored under the key.
    */
   fun updateComplaint(
      complaintObject: ComplaintObject,
      upd: (ComplaintUiState) -> ComplaintUiState
   ): ComplaintUiState? {
      val key = complaintObject.complaintKey()
      val savedStateHandle = stateStore.savedStateHandle
      val current = savedStateHandle.get<ComplaintUiState>(key)
      val updated = if (current != null) {
         val newState = upd(current)
         // The identity check skips the write when upd returns the same instance.
         if (newState !== current) {
            savedStateHandle[key] = newState
         }
         newState
      } else {
         null
      }
      return updated
   }
}
