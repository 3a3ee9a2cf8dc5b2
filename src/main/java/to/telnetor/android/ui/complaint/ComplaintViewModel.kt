/*
 * Keeps each complaint form's state in the SavedStateHandle under the complaint object's
 * complaintKey(), so a half-filled form survives process death. observeComplaint builds or reuses
 * one StateFlow per key and closes a restored send that has no live job. updateComplaint rewrites
 * only state that is already saved, and onComplaintSent drops the state and reports success to the
 * root. Failures sent on the event channel become root alerts through errors.
 */
package to.telnetor.android.ui.complaint

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.SavedStateHandle
import app.reactions2.ComplaintObject
import app.complaint.SendResult
import app.complaint.ComplaintUiState
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.StateFlow
import app.complaint.SendFailed
import app.events2.RootEvent
import app.events2.ShowAlert
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import to.telnetor.android.R
import to.telnetor.android.ui.root.viewmodels.RootViewModel
import kotlinx.coroutines.flow.receiveAsFlow
import statekeys.complaintKey
import to.telnetor.android.ui.BaseViewModel

class ComplaintViewModel(
   savedStateHandle: SavedStateHandle
) : BaseViewModel() {

   private val userState = AppHelpers.getAuthSession()

   /**
    * Holds the running send job for each complaint object; observeComplaint treats a missing or
    * finished job as proof that a saved sending state is stale.
    */
   internal val complaintCache = LinkedHashMap<ComplaintObject, Job>()
   internal val complaintStore = AppHelpers.getUserRepository()
   private val stateStore = ResourceAccessor(this, savedStateHandle)

   internal val events = Channel<Any>(Channel.CONFLATED)
   val eventFlow = events.receiveAsFlow()

   /** A failed send, as the root's error alert (the sheet hands these to the root view model). */
   val errors: Flow<RootEvent> = eventFlow.filterIsInstance<SendFailed>()
      .map { ShowAlert(AppHelpers.getApplicationInstance().getString(R.string.complaint_send_error), true) }

   /**
    * The sheet calls this once the form has its completion: the form's saved state is dropped, so
    * the next complaint about the object starts afresh, and a sent complaint is reported through
    * the root's alert.
    */
   fun onComplaintSent(complaintObject: ComplaintObject, rootViewModel: RootViewModel) {
      val key = complaintObject.complaintKey()
      // The completion is read from the removed state; dropping the cached flow as well makes the
      // next observeComplaint build a fresh one.
      val completion = stateStore.savedStateHandle.remove<ComplaintUiState>(key)?.completion
      stateStore.stateFlows.remove(key)
      // SILENTLY_CLOSE, any other completion, or no saved state shows nothing.
      if (completion == SendResult.SUCCESSFULLY_SENT) {
         rootViewModel.handleEvent(ShowAlert(AppHelpers.getApplicationInstance().getString(R.string.complaint_send_success), false))
      }
   }


   fun observeComplaint(complaintObject: ComplaintObject): StateFlow<ComplaintUiState> {
      val key = complaintObject.complaintKey()
      // A cached flow skips the restore check below, so that check runs once per key until
      // onComplaintSent clears it.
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
         // After process death the new job map is empty, so a restored sending state is closed
         // here.
         if (job == null || !job.isActive) {
            savedStateHandle[stateKey] = savedState.copy(
               isSending = false,
               completion = SendResult.SILENTLY_CLOSE
            )
         }
      }

      // Name and email come prefilled from the profile with the cursor at the end; for example,
      // "Ann" gives TextRange(3, 3). A null email becomes empty.
      val userName = owner.userState.profile.userName
      val email = owner.userState.profile.email.orEmpty()
      val initialState = ComplaintUiState(
         name = TextFieldValue(userName, TextRange(userName.length, userName.length)),
         null,
         false,
         email = TextFieldValue(email, TextRange(email.length, email.length)),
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
      // initialState is used only when the handle holds nothing under the key; otherwise the saved
      // state wins, including one just corrected above.
      val stateFlow = savedStateHandle.getStateFlow(stateKey, initialState)
      stateStore.stateFlows[key] = stateFlow
      return stateFlow
   }

   fun updateComplaint(
      complaintObject: ComplaintObject,
      upd: (ComplaintUiState) -> ComplaintUiState
   ): ComplaintUiState? {
      val key = complaintObject.complaintKey()
      val savedStateHandle = stateStore.savedStateHandle
      val current = savedStateHandle.get<ComplaintUiState>(key)
      // With nothing saved under the key, upd is never called and null is returned.
      val updated = if (current != null) {
         val newState = upd(current)
         // Writing only a new instance leaves the handle, and so the flow, untouched when upd
         // returns its input.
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
