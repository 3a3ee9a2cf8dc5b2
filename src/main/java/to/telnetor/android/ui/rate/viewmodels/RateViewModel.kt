package to.telnetor.android.ui.rate.viewmodels

import androidx.lifecycle.viewModelScope
import app.getApplicationInstance
import dimens.EventHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.feedback.FeedbackAction
import app.feedback.FeedbackTarget
import to.telnetor.android.domain.interactors.InteractorAction
import app.feedback.RateViewState
import app.feedback.ReportTextChange
import app.feedback.SelectItem
import app.feedback.SendRate
import to.telnetor.android.ui.BaseViewModel

class RateViewModel : BaseViewModel(), EventHandler<InteractorAction> {
    private val interactor = getApplicationInstance().component().appRateInteractor

    private val mutableState = MutableStateFlow(FeedbackTarget.FIRST)
    val state = mutableState

    private val mutableRating = MutableStateFlow(RateViewState())
    val rating = mutableRating

    /**
     * Yields 0 when nothing is selected or the selection has no rating.
     */
    private fun selectedRating(): Int =
        mutableRating.value.selectedItem?.rating?.value ?: 0

    override fun handleEvent(event: InteractorAction) {
        when (event) {
            is SelectItem -> {
                // Selecting the item that is already selected returns early without launching a
                // coroutine.
                if (event.value == mutableRating.value.selectedItem) return
                viewModelScope.launch {
                    mutableRating.value = mutableRating.value
                        .copy(selectedItem = event.value)
                }
            }
            FeedbackAction.FIRST -> viewModelScope.launch {
                mutableState.value = FeedbackTarget.FIRST
            }
            FeedbackAction.SECOND -> viewModelScope.launch {
                mutableState.value = FeedbackTarget.SECOND
            }
            is SendRate -> viewModelScope.launch {
                // The target changes only after submitRating returns; if it throws, the target
                // stays unchanged.
                interactor.submitRating(event.rating.value)

                // Branches on the stored selection, not on event.rating. Below 4, including no
                // selection (0), goes to FIRST; 4 or more goes to THIRD. A selection rated 3 gives
                // FIRST.
                mutableState.value = if (selectedRating() < 4) {
                    FeedbackTarget.FIRST
                } else {
                    FeedbackTarget.THIRD
                }
            }
            FeedbackAction.THIRD -> viewModelScope.launch {
                interactor.submitReport()
            }
            is ReportTextChange -> viewModelScope.launch {
                interactor.setReportTextInput(event.text)
            }
            FeedbackAction.FIFTH -> viewModelScope.launch {
                interactor.storeReview()
            }
            FeedbackAction.FOURTH -> viewModelScope.launch {
                interactor.hide()
            }
        }
    }
}
