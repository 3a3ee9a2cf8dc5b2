/*
 * Dispatches by id to one of several callbacks and casts instance and the argument to whatever
 * that branch expects, so a wrong pairing fails with ClassCastException at call time. Some
 * branches push events into a view model or validator. Others return a value: a Boolean, a
 * DisposeRunnable, a MIME type or a rendered type argument. The complaint and support handlers
 * work on state flows: field events replace the current state, and a submit event launches a
 * background job only when no submission is already in progress.
 */
package to.telnetor.android.domain.interactors

import app.blog.model.SupportAppeal
import app.attachment.AttachmentsState
import app.attachment.UploadItem
import app.closures.SwitchClosure
import complaint.ActiveEventLambda
import app.complaint.ComplaintStateUpdater
import app.complaint.ComplaintUiState
import app.complaint.ComplaintValidator
import app.complaint.EmailChangedEvent
import app.complaint.EmailFieldFocusChanged
import app.complaint.FormEvent
import complaint.FormFieldEvent
import complaint.InactiveEventLambda
import app.complaint.NameChangedEvent
import app.complaint.NameFieldFocusChanged
import app.complaint.NoteChangedEvent
import app.complaint.NoteFieldFocusChanged
import app.complaint.SubmitComplaint
import app.ui.helpers.AppHelpers
import app.flow.ColorHolder
import app.flow.DisposeRunnable
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import privacy.PrivacySettingsEvent
import app.tasks2.RenderTarget
import state.EditingState
import state.LoadedState
import support.FieldKind
import support.SendSupportAppeal
import support.SupportEvent
import support.SupportFieldChanged
import to.telnetor.android.ui.profile.viewmodels.PrivacySettingsViewModel
import to.telnetor.android.ui.profile.viewmodels.SupportViewModel

/**
 * Several small callbacks in one class; [id] selects the callback and [instance] is what it works on.
 */
class SwitchLambda(val id: Int, val instance: Any?) : (Any?) -> Any? {

    override fun invoke(obj: Any?): Any? {
        return when (id) {
            0 -> {
                // Branch 0 ignores its argument and clears the target flow; the target must be a
                // MutableStateFlow, or the cast throws.
                val renderTarget = instance as RenderTarget
                (renderTarget.target as MutableStateFlow<Boolean>).value = false
                Unit
            }
            1 -> {
                val viewModel = instance as PrivacySettingsViewModel
                viewModel.onEvent(obj as PrivacySettingsEvent)
                Unit
            }
            2 -> {
                val parent = (instance as v0.c_2).c
                // Yields true when parent is null, and also when its call returns null.
                parent?.b(obj) ?: true
            }
            3 -> {
                onStateRead(instance as w0.v_2, obj)
                Unit
            }
            4 -> {
                onComplaintEvent(obj as FormEvent)
                Unit
            }
            5 -> {
                ((instance as D0.i_2) as D0.l_2).g(6)
                Unit
            }
            6 -> {
                onSupportEvent(obj as SupportEvent)
                Unit
            }
            7 -> {
                // Only builds the runnable for the holder and returns it; nothing is disposed
                // until the caller runs it.
                val colorHolder = instance as ColorHolder
                DisposeRunnable(22, colorHolder)
            }
            8 -> {
                val state = instance as AttachmentsState
                // The argument is an index into the attachments; the element there must be an
                // UploadItem, and its MIME type is returned.
                val position = obj as Int
                (state.attachments[position] as UploadItem).mimeType
            }
            else -> {
                // Renders a type argument, e.g. "*", "in T" or "out T"
                val projection = obj as KTypeProjection
                // Every id outside 0 to 8 lands here, so the argument must be a KTypeProjection; a
                // null variance means a star projection.
                if (projection.variance == null) {
                    "*"
                } else {
                    val type = projection.type
                    // Types of that class render through their own call with true; any other KType
                    // uses toString.
                    val typeString = (type as? ya.W_2)?.d(true) ?: type.toString()
                    when (projection.variance) {
                        KVariance.INVARIANT -> typeString
                        KVariance.IN -> "in $typeString"
                        KVariance.OUT -> "out $typeString"
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }
        }
    }

    private fun onStateRead(observer: w0.v_2, value: Any?) {
        // Reads are recorded under the observer's lock, and each !! throws NullPointerException
        // when its value is missing. The first read creates the container, stores it and registers
        // it before recording, so later reads reuse it.
        synchronized(observer.g) {
            val scopeMap = observer.i!!
            val scope = scopeMap.b_2!!
            val token = scopeMap.d
            var reads = scopeMap.c
            if (reads == null) {
                reads = y.B_2()
                scopeMap.c = reads
                scopeMap.f.m(scope, reads)
            }
            scopeMap.c(value, token, scope, reads)
        }
    }

    private fun onComplaintEvent(event: FormEvent) {
        val validator = instance as ComplaintValidator
        val complaintObject = validator.complaintObject
        val viewModel = validator.viewModel

        // Checks run top to bottom and the first match wins. The Active and Inactive events are
        // compared by equality, and any event that matches no branch throws.
        when {
            event is NameChangedEvent -> validator.observeState(ComplaintStateUpdater(event, 0))
            event is EmailChangedEvent -> validator.observeState(ComplaintStateUpdater(event, 1))
            event is NoteChangedEvent -> validator.observeState(ComplaintStateUpdater(event, 2))
            event is NameFieldFocusChanged -> validator.observeState(ComplaintStateUpdater(event, 3))
            event == ActiveEventLambda -> validator.observeState(w0.l_2(5))
            event == InactiveEventLambda -> {
                // An invalid form is ignored here: nothing is submitted and this method shows no
                // message.
                if (ComplaintValidator.isValid(viewModel.observeComplaint(complaintObject).value as ComplaintUiState)) {
                    val jobs = viewModel.complaintCache
                    val job = jobs[complaintObject]
                    // Start a new submission only when none is running for this object
                    if (job == null || !job.isActive) {
                        // updateComplaint returns the state to submit; when it returns null,
                        // nothing is launched and no job is stored.
                        val state = viewModel.updateComplaint(complaintObject, w0.l_2(6))
                        if (state != null) {
                            // The job is kept per complaint object, so a second submit while that
                            // job is active is dropped by the check above.
                            jobs[complaintObject] = AppHelpers.applicationScope.launch(
                                block = SubmitComplaint(viewModel, complaintObject, state, null)
                            )
                        }
                    }
                }
            }
            event is FormFieldEvent -> validator.observeState(ComplaintStateUpdater(event, 4))
            event is EmailFieldFocusChanged -> validator.observeState(SwitchClosure(event, 15, validator))
            event is NoteFieldFocusChanged -> validator.observeState(ComplaintStateUpdater(event, 5))
            else -> throw NoWhenBranchMatchedException()
        }
    }

    private fun onSupportEvent(event: SupportEvent) {
        val viewModel = instance as SupportViewModel
        val supportInteractor = viewModel.supportInteractor

        // Field edits apply only while the state is EditingState; in any other state they are
        // dropped.
        if (event is SupportFieldChanged) {
            val field = event.field
            val value = event.value
            val editingState = supportInteractor.uiState.value as? EditingState
            if (editingState != null) {
                val appeal = editingState.appeal
                // Only the named field takes the new value. For example, an EMAIL change keeps
                // userName and text from the current appeal, and a fresh EditingState replaces the
                // old one.
                val userName = if (field == FieldKind.USER_NAME) value else appeal.userName
                val email = if (field == FieldKind.EMAIL) value else appeal.email
                val text = if (field == FieldKind.APPEAL_TEXT) value else appeal.text
                supportInteractor.mutableUiState.value = EditingState(SupportAppeal(userName, email, text))
            }
        } else {
            // Any event other than the two handled types throws.
            if (event !is SendSupportAppeal) {
                throw NoWhenBranchMatchedException()
            }
            val mutableStateFlow = supportInteractor.mutableUiState
            val stateHolder = mutableStateFlow.value
            // The state switches to LoadedState before the launch, so a later send that sees
            // LoadedState launches nothing.
            if (stateHolder != null && stateHolder !is LoadedState) {
                val supportAppeal = stateHolder.value as SupportAppeal
                mutableStateFlow.value = LoadedState(supportAppeal)
                supportInteractor.scope.launch(
                    block = SendAccessResultCoroutine(supportInteractor, supportAppeal, null)
                )
            }
        }
    }
}
